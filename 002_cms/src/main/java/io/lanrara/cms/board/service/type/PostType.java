/*
 * Defines the board post types as fixed constant instances of EnumType, each carrying order, key,
 * display value, description and message key. Each one also has three flags saying whether its
 * posts have a title, content and comments. getPostTypes returns the registered instances typed as
 * PostType.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Post Type
 */
public class PostType extends EnumType<PostType> {

    /**
     * 일반 게시판 (제목과 내용이 있는 일반적인 게시판)
     * 댓글 달기 허용
     */
    public static final PostType COMMON = new PostType(10, "COMMON", "Common Bulletin Board", "일반 게시판 (제목, 내용, 댓글)", "common", true, true, true);
    /**
     * 어드민용 게시판
     */
    public static final PostType NOTICE = new PostType(20, "NOTICE", "Notice Bulletin Board", "관리자 게시판 (제목, 내용)", "common", true, true, false);
    /**
     * 내용 없이 한줄로 주로 메모하는 게시판
     */
    public static final PostType MEMO = new PostType(30, "MEMO", "Memo Bulletin Board", "한줄 게시판 (제목)", "membo", true, false, false);
    /**
     * 사진
     */
    public static final PostType PHOTO = new PostType(40, "PHOTO", "Photo Bulletin Board ", "사진 게시판 (일반 게시판과 같으나 목록이 사진으로 보이는 형태)", "photo", true, true, true);
    /**
     * 매니저랑 스탭만 읽고 쓸 수 있는 게시판
     */
    public static final PostType STAFF = new PostType(50, "STAFF", "Staff Bulletin Board ", "매니저와 스탭만 읽고 쓸 수 있는 게시판", "staff", true, true, true);

    /**
     * For example, MEMO sets only useTitle, so memo posts are a single title line with no content
     * or comments, while NOTICE allows title and content but no comments.
     */
    protected boolean useTitle;
    protected boolean useContent;
    protected boolean useComment;

    private PostType() {
    }

    /**
     * The first five arguments go to EnumType; NOTICE, for instance, passes order 20 and key
     * "NOTICE".
     */
    public PostType(int order, String key, String value, String description, String messageKey, boolean useTitle, boolean useContent, boolean useComment) {
        super(order, key, value, description, messageKey);
        this.useTitle = useTitle;
        this.useContent = useContent;
        this.useComment = useComment;
    }

    /**
     * Casts each element that getTypes yields for PostType.class to PostType; the order of the
     * result follows getTypes.
     */
    public static List<PostType> getPostTypes() {
        return getTypes(PostType.class).stream().map(enumType -> (PostType) enumType).collect(Collectors.toList());
    }

    public boolean useTitle() {
        return useTitle;
    }

    public boolean useContent() {
        return useContent;
    }

    public boolean useComment() {
        return useComment;
    }
}
