/*
 * Declares typed query paths for PopupContent: deviceType as a string, an id, and a QPopup link.
 * The constructor builds the link when the PathInits set marks it, and popup() builds it lazily
 * otherwise.
 */
package io.lanrara.cms.popup.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

public class QPopupContent extends EntityPathBase<PopupContent> {

    private static final long serialVersionUID = 1286694549L;

    /**
     * Used as is for a root variable such as the static instance, and passed to PathInits.getFor
     * by the metadata-based constructors.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPopupContent popupContent = new QPopupContent("popupContent");

    public final StringPath deviceType = createString("deviceType");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected QPopup popup;

    public QPopupContent(String variable) {
        this(PopupContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPopupContent(Path<? extends PopupContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPopupContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPopupContent(PathMetadata metadata, PathInits inits) {
        this(PopupContent.class, metadata, inits);
    }

    public QPopupContent(Class<? extends PopupContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.popup = inits.isInitialized("popup") ? new QPopup(forProperty("popup")) : null;
    }

    /**
     * Assigns the field before returning, so repeated calls share one QPopup and its metadata.
     */
    public QPopup popup() {
        if (popup == null) {
            popup = new QPopup(forProperty("popup"));
        }
        return popup;
    }

}
