/*
 * Querydsl path type for GroupBoardAuthority, reached from QGroupBoard as its groupBoardAuthority
 * property. It extends BeanPath rather than EntityPathBase and exposes two nested QGroupGrade
 * paths, readGrade and writeGrade. Each is built in the constructor when the PathInits include it,
 * and otherwise on the first accessor call.
 */
package io.lanrara.cms.group.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QGroupBoardAuthority is a Querydsl query type for GroupBoardAuthority
 */
public class QGroupBoardAuthority extends BeanPath<GroupBoardAuthority> {

    private static final long serialVersionUID = 1116264513L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGroupBoardAuthority groupBoardAuthority = new QGroupBoardAuthority("groupBoardAuthority");

    protected QGroupGrade readGrade;

    protected QGroupGrade writeGrade;

    public QGroupBoardAuthority(String variable) {
        this(GroupBoardAuthority.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGroupBoardAuthority(Path<? extends GroupBoardAuthority> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGroupBoardAuthority(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGroupBoardAuthority(PathMetadata metadata, PathInits inits) {
        this(GroupBoardAuthority.class, metadata, inits);
    }

    /**
     * Each grade path gets its own slice of the inits. Under QGroupBoard's root with DIRECT2, both
     * grades are built here, but their own nested paths are left to their accessors.
     */
    public QGroupBoardAuthority(Class<? extends GroupBoardAuthority> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.readGrade = inits.isInitialized("readGrade") ? new QGroupGrade(forProperty("readGrade"), inits.get("readGrade")) : null;
        this.writeGrade = inits.isInitialized("writeGrade") ? new QGroupGrade(forProperty("writeGrade"), inits.get("writeGrade")) : null;
    }

    /**
     * Returns the eagerly built grade path, or creates one on first use and keeps it. writeGrade()
     * below works the same way.
     */
    public QGroupGrade readGrade() {
        if (readGrade == null) {
            readGrade = new QGroupGrade(forProperty("readGrade"));
        }
        return readGrade;
    }

    public QGroupGrade writeGrade() {
        if (writeGrade == null) {
            writeGrade = new QGroupGrade(forProperty("writeGrade"));
        }
        return writeGrade;
    }

}
