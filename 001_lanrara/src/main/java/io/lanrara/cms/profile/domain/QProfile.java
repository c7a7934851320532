/*
 * Gives queries a typed handle on Profile entities: each public field is a path for one property
 * under this root, and predicates or orderings are built from those paths. The list and map fields
 * produce element paths of the asset, attribute, statistic and subscriber query types, which is
 * how joins and collection conditions reach those entities.
 */
package io.lanrara.cms.profile.domain;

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

import io.lanrara.cms.subscriber.domain.QSubscriber;
import io.lanrara.cms.subscriber.domain.Subscriber;
import io.lanrara.common.util.type.SiteType;

/**
 * QProfile is a Querydsl query type for Profile
 */
public class QProfile extends EntityPathBase<Profile> {

    private static final long serialVersionUID = 746330532L;

    /**
     * Ready-made root with alias "profile"; a query that needs two profiles at once, such as a
     * self-join, has to build a second instance with another variable name.
     */
    public static final QProfile profile = new QProfile("profile");

    public final BooleanPath anonymous = createBoolean("anonymous");

    public final StringPath id = createString("id");

    /**
     * DIRECT2 is the init set handed to each element path, so an element reached here gets its own
     * profile path built up front.
     */
    public final ListPath<ProfileAsset, QProfileAsset> profileAssets = this.<ProfileAsset, QProfileAsset>createList("profileAssets", ProfileAsset.class, QProfileAsset.class, PathInits.DIRECT2);

    public final MapPath<String, ProfileAttribute, QProfileAttribute> profileAttributes = this.<String, ProfileAttribute, QProfileAttribute>createMap("profileAttributes", String.class, ProfileAttribute.class, QProfileAttribute.class);

    public final StringPath profileCategoryType = createString("profileCategoryType");

    /**
     * Like profileAttributes this map is keyed by String; get(key) yields a QProfileStatistic
     * rooted at this property.
     */
    public final MapPath<String, ProfileStatistic, QProfileStatistic> profileStatistics = this.<String, ProfileStatistic, QProfileStatistic>createMap("profileStatistics", String.class, ProfileStatistic.class, QProfileStatistic.class);

    public final ListPath<Subscriber, QSubscriber> publishers = this.<Subscriber, QSubscriber>createList("publishers", Subscriber.class, QSubscriber.class, PathInits.DIRECT2);

    public final ComparablePath<SiteType> siteType = createComparable("siteType", SiteType.class);

    public final ListPath<Subscriber, QSubscriber> subscribers = this.<Subscriber, QSubscriber>createList("subscribers", Subscriber.class, QSubscriber.class, PathInits.DIRECT2);

    public QProfile(String variable) {
        super(Profile.class, PathMetadataFactory.forVariable(variable));
    }

    public QProfile(Path<? extends Profile> path) {
        super(path.getType(), path.getMetadata());
    }

    public QProfile(PathMetadata metadata) {
        super(Profile.class, metadata);
    }

}
