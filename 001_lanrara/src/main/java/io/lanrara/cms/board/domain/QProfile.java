/*
 * Querydsl path model for Profile, exposing one typed path per persistent property for building
 * queries. Unlike the other path types here, it holds no single-valued entity references. Its
 * constructors therefore take no PathInits and build every path eagerly as fields.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.MapPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.common.util.type.SiteType;

/**
 * Querydsl query type for Profile.
 */
public class QProfile extends EntityPathBase<Profile> {

    private static final long serialVersionUID = -447903033L;

    /**
     * Default alias named profile. A query that joins Profile to itself needs a second instance
     * built with another variable name.
     */
    public static final QProfile profile = new QProfile("profile");

    public final BooleanPath anonymous = createBoolean("anonymous");

    public final ListPath<ProfileAsset, QProfileAsset> bannerAssets = this.<ProfileAsset, QProfileAsset>createList("bannerAssets", ProfileAsset.class, QProfileAsset.class, PathInits.DIRECT2);

    public final StringPath id = createString("id");

    public final StringPath longDescription = createString("longDescription");

    /**
     * Map path keyed by String with ProfileAttribute values, so queries can address entries by key
     * through QProfileAttribute.
     */
    public final MapPath<String, ProfileAttribute, QProfileAttribute> profileAttributes = this.<String, ProfileAttribute, QProfileAttribute>createMap("profileAttributes", String.class, ProfileAttribute.class, QProfileAttribute.class);

    public final StringPath profileCategoryType = createString("profileCategoryType");

    /**
     * publishers and subscribers both hold ProfileSubscriber rows and share QProfileSubscriber as
     * their element type. Only the property name tells them apart in a query.
     */
    public final ListPath<ProfileSubscriber, QProfileSubscriber> publishers = this.<ProfileSubscriber, QProfileSubscriber>createList("publishers", ProfileSubscriber.class, QProfileSubscriber.class, PathInits.DIRECT2);

    public final ComparablePath<SiteType> siteType = createComparable("siteType", SiteType.class);

    public final ListPath<ProfileSubscriber, QProfileSubscriber> subscribers = this.<ProfileSubscriber, QProfileSubscriber>createList("subscribers", ProfileSubscriber.class, QProfileSubscriber.class, PathInits.DIRECT2);

    public final StringPath userId = createString("userId");

    public QProfile(String variable) {
        super(Profile.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Copies type and metadata from an existing path, so the new instance stands for the same
     * expression, as when it is built from a join target.
     */
    public QProfile(Path<? extends Profile> path) {
        super(path.getType(), path.getMetadata());
    }

    public QProfile(PathMetadata metadata) {
        super(Profile.class, metadata);
    }

}
