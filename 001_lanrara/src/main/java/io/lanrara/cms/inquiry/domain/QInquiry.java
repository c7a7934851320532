/*
 * Querydsl query type for the Inquiry entity that exposes only its numeric id as a path. It is
 * built from a variable name or from path metadata, and the static instance named "inquiry" is the
 * default root.
 */
package io.lanrara.cms.inquiry.domain;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

public class QInquiry extends EntityPathBase<Inquiry> {

    private static final long serialVersionUID = 1L;

    public static final QInquiry inquiry = new QInquiry("inquiry");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QInquiry(String variable) {
        super(Inquiry.class, PathMetadataFactory.forVariable(variable));
    }

    public QInquiry(PathMetadata metadata) {
        super(Inquiry.class, metadata);
    }

}
