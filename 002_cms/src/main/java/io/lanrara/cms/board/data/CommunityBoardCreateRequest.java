/*
 * Request payload for creating a community board, validated through javax.validation annotations
 * and documented through the RestData annotations. It carries the group and board aliases, article
 * type, topics, tags, banner, priority, feature flags and minimum read and write grade ids. Lombok
 * generates the accessors and both constructors, while the with-methods set one field on this same
 * instance and return it so calls can be chained. As a BoardEvent it also carries an event action,
 * and getBoardType reports the community type whatever boardType holds.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.data.event.BoardEvent;
import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.event.EventAction;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.util.RequestUtil;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.util.data.ParameterDTO;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.StringUtils;

@RestData(name = "게시판 생성 요청", description = "게시판 생성 요청 정보")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CommunityBoardCreateRequest implements BoardEvent, Serializable {
    /**
     * Only the no-args constructor leaves this at CREATE; the all-args constructor takes the
     * action as its first argument, following field order, and can set any value including null.
     */
    private EventAction eventAction = EventAction.CREATE;

    @NotNull
    @RestDataField(name = "커뮤니티 시스템 키", description = "시스템에서 사용하는 커뮤니티 키 값. 중복으로 들어갈 수 없으며, 널 값일 경우 랜덤키를 발행한다.", example = "acme")
    private String groupAlias;

    @NotNull
    @RestDataField(name = "게시판 시스템 키", description = "시스템에서 사용하는 게시판 키 값. 중복으로 들어갈 수 없으며, 널 값일 경우 랜덤키를 발행한다.", example = "acmeBoard")
    private String boardAlias;

    @NotNull
    @RestDataField(name = "타입", description = "게시판 타입. 커뮤니티인지 일반 게시판 타입을 나타낸다.")
    private String boardType;

    @NotNull
    @RestDataField(name = "게시물 타입", description = "게시판의 게시물 형태를 나타낸다. 일반(제목, 내용, 댓글), 알림(제목, 내용), 한줄(제목), 포토(일반과 같으나 목록이 앨범 형태로 진열)" +
            " 가 있다. 입력시에는 COMMON, NOTICE, MEMO, PHOTO 중 하나를 입력한다. 기본은 COMMON 이다.")
    private String articleType;

    @RestDataField(name = "말머리", description = "게시판에서 사용하는 말머리 정보", example = "\"topics\": [\"구매\",\"판매\"]")
    private String[] topics;

    @NotNull
    @RestDataField(name = "이름", description = "게시판 이름이며, 중복으로 사용 가능하다.", example = "개발자 게시판")
    private String name;

    @RestDataField(name = "설명", description = "게시판에 대한 설명이 들어간다.", example = "개발자 게시판입니다. 많은 정보를 함께 공유합시다.")
    private String description;

    @Pattern(regexp = "^[a-zA-Z0-9-_]*$")
    @RestDataField(name = "외부 연동 키", description = "외부 시스템과 연동을 위해 사용되는 키 값", example = "board")
    private String externalId;

    @RestDataField(name = "태그", description = "게시판 태그 정보, 해당 정보를 통해 검색 시 사용된다.", example = "\"tags\": [\"개발\",\"여행\"]")
    private String[] tags;

    @RestDataField(name = "배너", description = "커뮤니티 게시판 배너 정보")
    private AttachAsset banner;

    @RestDataField(name = "우선순위", description = "게시판의 노출 우선 순위에 대한 정보", example = "100")
    private Integer priority;

    /**
     * This default and the three flag defaults below apply only through the no-args constructor;
     * the all-args constructor sets each flag from its arguments.
     */
    @RestDataField(name = "피드백 사용 여부", description = "게시판 내에서 피드백(좋아요) 버튼을 사용할 건지에 대한 여부를 판단한다. True 일 경우, 피드백 입력 화면을 보여줘야 한다.")
    private boolean useFeedback = true;

    @RestDataField(name = "익명 사용 여부", description = "익명 사용 여부(프로필 정보를 익명으로 내려서 보냄)")
    private boolean useAnonymous = true;

    @RestDataField(name = "승인 처리 사용 여부", description = "게시물 작성시 승인 후 노출을 진행 시킬지 여부. 댓글은 포함되지 않음")
    private boolean useApproval = false;

    @RestDataField(name = "게시물 임시 삭제 사용 여부", description = "게시물에 댓글이 달려있을 경우 임시 삭제 처리할지 즉시 삭제 처리할지 여부")
    private boolean useTemporaryDelete = false;

    @RestDataField(name = "게시판 읽기 최소 등급", description = "게시판 읽기 최소 등급", example = "1L")
    private Long readGradeId; // 커뮤니티 등급 ID

    @RestDataField(name = "게시판 쓰기 최소 등급", description = "게시판 쓰기 최소 등급", example = "1L")
    private Long writeGradeId; // 커뮤니티 등급 ID

    /**
     * Replaces the Lombok getter, so callers and serializers always see the community type; a
     * value stored through the setter or withBoardType is kept in the field but never returned
     * here.
     */
    public String getBoardType() {
        return BoardType.COMMUNITY.getType();
    }

    /**
     * Each with-method assigns its field on this object and returns it, so a chain builds one
     * request rather than copies.
     */
    public CommunityBoardCreateRequest withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public CommunityBoardCreateRequest withBoardType(String boardType) {
        this.boardType = boardType;
        return this;
    }

    public CommunityBoardCreateRequest withArticleType(String articleType) {
        this.articleType = articleType;
        return this;
    }

    /**
     * The array reference itself is stored, so later changes to the caller's array show through in
     * this request; the same holds for withTags.
     */
    public CommunityBoardCreateRequest withTopics(String[] topics) {
        this.topics = topics;
        return this;
    }

    public CommunityBoardCreateRequest withName(String name) {
        this.name = name;
        return this;
    }

    public CommunityBoardCreateRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    public CommunityBoardCreateRequest withExternalId(String externalId) {
        this.externalId = externalId;
        return this;
    }

    public CommunityBoardCreateRequest withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    public CommunityBoardCreateRequest withBanner(AttachAsset banner) {
        this.banner = banner;
        return this;
    }

    /**
     * Builds the banner from a URL that carries its metadata as query parameters. A null or blank
     * URL, or one with no parameters, returns the request with the banner unchanged.
     */
    public CommunityBoardCreateRequest withBanner(String assetUrl) {
        if (StringUtils.isNotBlank(assetUrl)) {

            ParameterDTO params = RequestUtil.parseParameters(assetUrl);

            if (params.hasParameters()) {
                // Keeps only the part before "?", so the stored asset URL leaves out the fileSize
                // and assetKey parameters read from it.
                String url = StringUtil.subStringBefore(assetUrl, "?");
                String size = params.getParameter("fileSize");
                String key = params.getParameter("assetKey");

                // Long.valueOf throws NumberFormatException for a fileSize it cannot parse, such
                // as "12kb", and for a missing one passed as null. The catch then keeps the
                // previous banner.
                try {
                    // The AttachAsset is fully built before the assignment below, so a failed size
                    // parse never leaves a half-filled banner on the request.
                    AttachAsset banner = new AttachAsset()
                            .withAssetKey(key)
                            .withAssetUrl(url)
                            .withFileSize(Long.valueOf(size));

                    this.banner = banner;
                } catch (NumberFormatException e) {
                    // keep the current banner
                }
            }
        }

        return this;
    }

    public CommunityBoardCreateRequest withPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public CommunityBoardCreateRequest withUseFeedback(boolean useFeedback) {
        this.useFeedback = useFeedback;
        return this;
    }

    public CommunityBoardCreateRequest withUseAnonymous(boolean useAnonymous) {
        this.useAnonymous = useAnonymous;
        return this;
    }

    public CommunityBoardCreateRequest withUseApproval(boolean useApproval) {
        this.useApproval = useApproval;
        return this;
    }

    public CommunityBoardCreateRequest withUseTemporaryDelete(boolean useTemporaryDelete) {
        this.useTemporaryDelete = useTemporaryDelete;
        return this;
    }

    public CommunityBoardCreateRequest withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return this;
    }

    /**
     * A null grade id is stored as is; nothing here fills in a default minimum grade.
     */
    public CommunityBoardCreateRequest withReadGradeId(Long readGradeId) {
        this.readGradeId = readGradeId;
        return this;
    }

    public CommunityBoardCreateRequest withWriteGradeId(Long writeGradeId) {
        this.writeGradeId = writeGradeId;
        return this;
    }
}
