/*
 * Exposes typed query paths for PopupAsset: a string deviceType path, a numeric id and a link to
 * QPopup. Every public constructor reaches the three-argument one, which builds the popup link at
 * once when the PathInits set includes it. Otherwise popup() creates the link on first call and
 * reuses it.
 */
package io.lanrara.cms.popup.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

public class QPopupAsset extends EntityPathBase<PopupAsset> {

    private static final long serialVersionUID = 795145228L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPopupAsset popupAsset = new QPopupAsset("popupAsset");

    /**
     * A plain string path, so device filters compare text values.
     */
    public final StringPath deviceType = createString("deviceType");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected QPopup popup;

    public QPopupAsset(String variable) {
        this(PopupAsset.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Copies the type and metadata of an existing path, choosing its init set with
     * PathInits.getFor from where that metadata sits.
     */
    public QPopupAsset(Path<? extends PopupAsset> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPopupAsset(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPopupAsset(PathMetadata metadata, PathInits inits) {
        this(PopupAsset.class, metadata, inits);
    }

    public QPopupAsset(Class<? extends PopupAsset> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.popup = inits.isInitialized("popup") ? new QPopup(forProperty("popup")) : null;
    }

    public QPopup popup() {
        if (popup == null) {
            popup = new QPopup(forProperty("popup"));
        }
        return popup;
    }

}
