/*
 * Holds the settings a client sends to create a board, documented through the RestData
 * annotations. Lombok generates the accessors, equals and hashCode, a builder, and both
 * constructors. Fields marked Builder.Default keep their initial values when the builder leaves
 * them unset, so lists start empty and flags start true. The class is Serializable, so every field
 * type must be serializable too.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.cms.board.service.type.CommentAuthType;
import io.lanrara.cms.board.service.type.CreateAuthType;
import io.lanrara.cms.board.service.type.ReadAuthType;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 게시판 생성 폼
 */

@Data
@RestData(name = "게시판 생성 폼", description = "게시판 생성 폼")
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class BoardCreateForm implements Serializable {

    @RestDataField(name = "게시판 시스템 키", description = "시스템에서 사용하는 게시판 키 값. 중복으로 들어갈 수 없으며, 널 값일 경우 랜덤키를 발행한다.", example = "sampleBoard")
    private String boardAlias;

    /**
     * The builder gives an empty list rather than null when no article type is set.
     */
    @Builder.Default
    @RestDataField(name="게시물 타입", description = "게시판의 게시물 형태를 나타낸다. 일반(제목, 내용, 댓글), 알림(제목, 내용), 한줄(제목), 포토(일반과 같으나 목록이 앨범 형태로 진열) 가 있다. 입력시에는 COMMON, NOTICE, MEMO, PHOTO 중 하나를 입력한다. 기본은 COMMON 이다.")
    private List<ArticleType> articleTypes = new ArrayList<>();

    @RestDataField(name = "말머리", description = "게시판에서 사용하는 말머리 정보", example = "\"topics\": [\"구매\",\"판매\"]")
    private String[] topics;

    @RestDataField(name = "이름", description = "게시판 이름이며, 중복으로 사용 가능하다.", example = "개발자 게시판")
    private String name;

    @RestDataField(name = "설명", description = "게시판에 대한 설명이 들어간다.", example = "개발자 게시판입니다. 많은 정보를 함께 공유합시다.")
    private String description;

    @RestDataField(name = "태그", description = "게시판 태그 정보, 해당 정보를 통해 검색 시 사용된다.", example = "\"tags\": [\"개발\",\"여행\"]")
    private String[] tags;

    @RestDataField(name = "우선순위", description = "게시판의 노출 우선 순위에 대한 정보", example = "100")
    private Integer priority;

    @RestDataField(name = "배너", description = "그룹 게시판 배너 정보")
    private AttachAsset banner;

    /**
     * This is a boxed Boolean, so it starts true but can still be set to null through the setter
     * or the builder.
     */
    @Builder.Default
    @RestDataField(name="피드백 사용 여부", description = "게시판 내에서 피드백(좋아요) 버튼을 사용할 건지에 대한 여부를 판단한다. True 일 경우, 피드백 입력 화면을 보여줘야 한다.")
    private Boolean useFeedback = true;

    @Builder.Default
    @RestDataField(name="익명 사용 여부", description = "익명 사용 여부(프로필 정보를 익명으로 내려서 보냄)")
    private Boolean useAnonymous = true;

    /**
     * The builder gives empty lists for unset read, create and comment permissions, so callers can
     * iterate them without a null check.
     */
    @Builder.Default
    @RestDataField(name="읽기 권한", description = "게시물을 읽을 수 있는 권한에 대한 정보")
    private List<ReadAuthType> readAuthTypes = new ArrayList<>();

    @Builder.Default
    @RestDataField(name="쓰기 권한", description = "게시물을 작성할 수 있는 권한에 대한 정보")
    private List<CreateAuthType> createAuthTypes = new ArrayList<>();

    @Builder.Default
    @RestDataField(name="댓글 권한", description = "댓글 권한에 대한 정보")
    private List<CommentAuthType> commentAuthTypes = new ArrayList<>();

}
