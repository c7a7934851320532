package io.lanrara.cms.popup.domain;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.dsl.EntityPathBase;

/**
 * Query path of a Popup, as its contents and assets reach it.
 */
public class QPopup extends EntityPathBase<Popup> {

    private static final long serialVersionUID = 1L;

    public QPopup(PathMetadata metadata) {
        super(Popup.class, metadata);
    }
}
