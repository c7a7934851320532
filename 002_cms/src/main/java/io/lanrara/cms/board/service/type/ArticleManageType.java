/*
 * Lists the actions that can be managed on articles and offers them as a typed list. They run from
 * list viewing through create, update, read, delete, commenting, approval, active-state change and
 * export.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 게시물 관리 타입
 */
public class ArticleManageType extends EnumType<ArticleManageType> {
    /**
     * LISTVIEW takes order 1; the remaining actions step by 100, from CREATE at 100 to EXPORT at
     * 800.
     */
    public static final ArticleManageType LISTVIEW = new ArticleManageType(1, "LISTVIEW", "List View", "목록 조회", "view.list");
    public static final ArticleManageType CREATE = new ArticleManageType(100, "CREATE", "Create", "신규 작성", "create");
    public static final ArticleManageType UPDATE = new ArticleManageType(200, "UPDATE", "Update", "수정", "update");
    public static final ArticleManageType READ = new ArticleManageType(300, "READ", "Read", "조회", "read");
    public static final ArticleManageType DELETE = new ArticleManageType(400, "DELETE", "Delete", "삭제", "delete");
    public static final ArticleManageType COMMENT = new ArticleManageType(500, "COMMENT", "Comment", "댓글 작성", "comment");
    public static final ArticleManageType APPROVE = new ArticleManageType(600, "APPROVE", "Approve", "게시물 승인", "approve");
    public static final ArticleManageType ACTIVE = new ArticleManageType(700, "ACTIVE", "Active", "사용 상태 변경", "active");
    public static final ArticleManageType EXPORT = new ArticleManageType(800, "EXPORT", "Export", "EXPORT", "export");

    public ArticleManageType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    public ArticleManageType() {
    }

    /**
     * Reads every type registered for this class through EnumType.getTypes, casts each to
     * ArticleManageType and collects them into a new list. The cast relies on getTypes returning
     * only instances of the class it is given.
     */
    public static List<ArticleManageType> getArticleManageTypes() {
        return getTypes(ArticleManageType.class).stream()
                .map(enumType -> (ArticleManageType) enumType)
                .collect(Collectors.toList());
    }
}
