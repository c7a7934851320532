/*
 * Builds typed query paths for InquiryAsset: a numeric id path and a link to the owning QInquiry
 * path. Every public constructor funnels into the three-argument one. That constructor decides
 * from a PathInits set whether the inquiry path is built at once or left null for inquiry() to
 * build on first use.
 */
package io.lanrara.cms.inquiry.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

public class QInquiryAsset extends EntityPathBase<InquiryAsset> {

    private static final long serialVersionUID = -881954964L;

    /**
     * DIRECT2 is the init set used for a root variable, so the static instance below gets its
     * inquiry path built eagerly.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QInquiryAsset inquiryAsset = new QInquiryAsset("inquiryAsset");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected QInquiry inquiry;

    public QInquiryAsset(String variable) {
        this(InquiryAsset.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QInquiryAsset(Path<? extends InquiryAsset> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QInquiryAsset(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QInquiryAsset(PathMetadata metadata, PathInits inits) {
        this(InquiryAsset.class, metadata, inits);
    }

    public QInquiryAsset(Class<? extends InquiryAsset> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.inquiry = inits.isInitialized("inquiry") ? new QInquiry(forProperty("inquiry")) : null;
    }

    /**
     * Creates the QInquiry under this path's metadata only when the constructor left it null, then
     * returns that same object on every later call.
     */
    public QInquiry inquiry() {
        if (inquiry == null) {
            inquiry = new QInquiry(forProperty("inquiry"));
        }
        return inquiry;
    }

}
