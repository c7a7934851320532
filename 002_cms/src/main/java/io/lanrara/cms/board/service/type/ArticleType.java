/*
 * Defines the board kinds, each with three flags saying whether its articles use a title, content
 * and comments. getArticleTypes returns every kind as a typed list, and the use methods expose the
 * flags.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 게시판 타입
 */
public class ArticleType extends EnumType<ArticleType> {
    /**
     * Flag order is title, content, comment. COMMON, PHOTO and STAFF enable all three, NOTICE
     * drops comments, and MEMO keeps only the title.
     */
    public static final ArticleType COMMON = new ArticleType(10, "COMMON", "Common Bulletin Board", "일반 게시판 (제목, 내용, 댓글)", "common", true, true, true);
    public static final ArticleType NOTICE = new ArticleType(20, "NOTICE", "Notice Bulletin Board", "관리자 게시판 (제목, 내용)", "notice", true, true, false);
    public static final ArticleType MEMO = new ArticleType(30, "MEMO", "Memo Bulletin Board", "한줄 게시판 (제목)", "memo", true, false, false);
    public static final ArticleType PHOTO = new ArticleType(40, "PHOTO", "Photo Bulletin Board ", "사진 게시판 (일반 게시판과 같으나 목록이 사진으로 보이는 형태)", "photo", true, true, true);
    public static final ArticleType STAFF = new ArticleType(50, "STAFF", "Staff Bulletin Board ", "매니저와 스탭만 읽고 쓸 수 있는 게시판", "staff", true, true, true);

    /**
     * Protected and not final, so subclasses and classes in this package can reassign these flags
     * after construction.
     */
    protected boolean useTitle;
    protected boolean useContent;
    protected boolean useComment;

    public ArticleType(int order, String key, String value, String description, String messageKey, boolean useTitle, boolean useContent, boolean useComment) {
        super(order, key, value, description, messageKey);
        this.useTitle = useTitle;
        this.useContent = useContent;
        this.useComment = useComment;
    }

    private ArticleType() { }

    /**
     * Casts every instance that getTypes returns for this class and collects them into an
     * ArticleType list.
     */
    public static List<ArticleType> getArticleTypes() {
        return getTypes(ArticleType.class).stream()
                .map(enumType -> (ArticleType) enumType)
                .collect(Collectors.toList());
    }

    public boolean useTitle() {
        return this.useTitle;
    }

    public boolean useContent() {
        return this.useContent;
    }

    public boolean useComment() {
        return this.useComment;
    }
}
