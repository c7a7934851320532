/*
 * Gives typed query paths for InquiryDetailType: a numeric id and an InquiryType path that
 * supports comparisons and ordering. It holds no links to other entity paths, so its constructors
 * pass straight to the base class without any PathInits.
 */
package io.lanrara.cms.inquiry.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

import io.lanrara.cms.inquiry.service.type.InquiryType;

public class QInquiryDetailType extends EntityPathBase<InquiryDetailType> {

    public static final QInquiryDetailType inquiryDetailType = new QInquiryDetailType("inquiryDetailType");

    private static final long serialVersionUID = -1807387601L;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Declared as a comparable path over the InquiryType class, so predicates and sort orders work
     * on values of that type directly.
     */
    public final ComparablePath<InquiryType> inquiryType = createComparable("inquiryType", InquiryType.class);

    public QInquiryDetailType(String variable) {
        super(InquiryDetailType.class, PathMetadataFactory.forVariable(variable));
    }

    public QInquiryDetailType(Path<? extends InquiryDetailType> path) {
        super(path.getType(), path.getMetadata());
    }

    public QInquiryDetailType(PathMetadata metadata) {
        super(InquiryDetailType.class, metadata);
    }

}
