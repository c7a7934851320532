/*
 * Identifies one article by a service id, a service entity id, a service alias and a numeric id,
 * plus an optional password; those base fields and their with-setters come from
 * AbstractArticleIdentifier. It converts to and from a "||"-separated text form in which "_" marks
 * an empty part, and it derives the identifiers for an article's comments, feedback, board and
 * sub-collection. Equality and hashing use only the service id and the id, so two identifiers that
 * differ in alias, entity id or password count as the same article.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.comment.data.CommentIdentifier;
import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.StringUtil;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

@AdminEntity(name = "ArticleViewRequest")
@NoArgsConstructor
public class ArticleIdentifier implements Serializable, AbstractArticleIdentifier<ArticleIdentifier> {
    /**
     * Used both as the fallback alias when parsing and as the fixed alias of the comment and
     * feedback identifiers derived from an article.
     */
    public static final String DEFAULT_ARTICLE_SERVICE_ALIAS = "ARTICLE";
    /**
     * Not part of the text form, equality or hash, and is only carried along by clone().
     */
    @Getter @Setter
    protected String password;

    /**
     * Leaves the article id null, so validate() fails until an id is set.
     */
    public ArticleIdentifier(ServiceIdentifier identifier) {
        this(identifier, null);
    }
    public ArticleIdentifier(ServiceIdentifier identifier, Long id) {
        this.setServiceIdentifier(identifier);
        this.setId(id);
    }

    /**
     * Sets the service fields one by one instead of through a ServiceIdentifier; the next
     * constructor also sets the parent service entity id.
     */
    public ArticleIdentifier(Long id, String serviceId, String serviceEntityId, String serviceAlias) {
        this.setServiceId(serviceId);
        this.setServiceEntityId(serviceEntityId);
        this.setServiceAlias(serviceAlias);
        this.setId(id);
    }

    public ArticleIdentifier(Long id, String serviceId, String serviceEntityId, String serviceAlias, String parentServiceEntityId) {
        this.setServiceId(serviceId);
        this.setServiceEntityId(serviceEntityId);
        this.setServiceAlias(serviceAlias);
        this.setParentServiceEntityId(parentServiceEntityId);
        this.setId(id);
    }

    @Override
    public ArticleIdentifier withServiceIdentifier(ServiceIdentifier identifier) {
        this.setServiceIdentifier(identifier);
        return this;
    }
    public ArticleIdentifier withPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * The service id is checked first, so an identifier with neither value reports
     * REQUIRED_SERVICE_ID.
     */
    public void validate() throws BoardServiceException {
        if (StringUtils.isEmpty(this.getServiceId())) throw new BoardServiceException(BoardServiceErrorType.REQUIRED_SERVICE_ID);
        else if (this.getId() == null) throw new BoardServiceException(BoardServiceErrorType.REQUIRED_ARTICLE_ID);
    }

    // Parses "serviceId||serviceEntityId||serviceAlias||id", where "_" stands for an empty part
    public static ArticleIdentifier toArticleIdentifier(String identifier) {
        // The text is URL-decoded before splitting. For example "s1||7||_||42" gives service id
        // "s1", entity id "7", alias "ARTICLE" (the empty alias falls back to the default) and id
        // 42. The id part goes through NumberUtil.getLong with a null fallback.
        List<String> list = StringUtil.split(URLDecoder.decode(identifier, StandardCharsets.UTF_8),"||");
        String serviceId = StringUtil.replaceExactMatch(list.get(0),"_","");
        String serviceEntityId = StringUtil.replaceExactMatch(list.get(1),"_","");
        String serviceAlias = StringUtils.defaultIfEmpty(StringUtil.replaceExactMatch(list.get(2),"_",""), DEFAULT_ARTICLE_SERVICE_ALIAS);
        String idValue = StringUtil.replaceExactMatch(list.get(3),"_","");
        return new ArticleIdentifier()
                .withServiceId(serviceId)
                .withServiceEntityId(serviceEntityId)
                .withServiceAlias(serviceAlias)
                .withId(NumberUtil.getLong(idValue, null));
    }

    /**
     * Reverses toArticleIdentifier for the four base fields: service id "s1", no entity id, alias
     * "ARTICLE" and id 42 give "s1||_||ARTICLE||42". An empty alias is written as "_", but it
     * reads back as "ARTICLE". The password and the parent entity id are not written.
     */
    public String toIdentifier() {
        String serviceId = StringUtils.defaultIfEmpty(this.getServiceId(), "_");
        String serviceEntityId = StringUtils.defaultIfEmpty(this.getServiceEntityId(), "_");
        String serviceAlias = StringUtils.defaultIfEmpty(this.getServiceAlias(), "_");
        Long id = this.getId();
        String idValue = id == null ? "_" : id.toString();

        return serviceId + "||" + serviceEntityId + "||" + serviceAlias + "||" +idValue;
    }

    /**
     * Passes the service id and the article id as text to ServiceIdentifier.create, with null for
     * the last two arguments, so the article itself becomes the owning entity.
     */
    public ServiceIdentifier createSubCollectionIdentifier() {
        return ServiceIdentifier.create(this.getServiceId(), NumberUtil.toString(this.getId()), null, null);
    }

    /**
     * Copies the service fields through their ServiceIdentifier form, plus the id and the
     * password.
     */
    @Override
    public ArticleIdentifier clone() {
        return new ArticleIdentifier()
                .withServiceIdentifier(this.getServiceIdentifier())
                .withId(this.getId())
                .withPassword(getPassword());
    }

    /**
     * Moves the article id into the entity slot and the article's entity id into the parent slot,
     * and always uses the "ARTICLE" alias. fromCommentIdentifier reverses this mapping.
     */
    public CommentIdentifier createCommentIdentifier() {
        return new CommentIdentifier()
                .withServiceId(this.getServiceId())
                .withServiceAlias(DEFAULT_ARTICLE_SERVICE_ALIAS)
                .withServiceEntityId(NumberUtil.toString(this.getId()))
                .withParentServiceEntityId(this.getServiceEntityId());
    }

    /**
     * Same mapping as for comments, but no parent entity id is set.
     */
    public FeedbackIdentifier createFeedbackIdentifier() {
        return new FeedbackIdentifier()
                .withServiceId(this.getServiceId())
                .withServiceAlias(DEFAULT_ARTICLE_SERVICE_ALIAS)
                .withServiceEntityId(NumberUtil.toString(this.getId()));
    }

    /**
     * Treats the service entity id as the board id; Long.valueOf throws NumberFormatException when
     * it is null or not numeric.
     */
    public BoardIdentifier createBoardIdentifier() {
        return new BoardIdentifier()
                .withServiceId(this.getServiceId())
                .withId(Long.valueOf(this.getServiceEntityId()));
    }

    /**
     * Restores the service id, takes the parent entity id as the entity id and the comment's
     * entity id as the article id; the alias stays unset.
     */
    public static ArticleIdentifier fromCommentIdentifier(CommentIdentifier identifier) {
        return new ArticleIdentifier()
                .withServiceId(identifier.getServiceId())
                .withServiceEntityId(identifier.getParentServiceEntityId())
                .withId(NumberUtil.getLong(identifier.getServiceEntityId()));
    }

    /**
     * Joins the service id and the id with "-"; a null id becomes the text "null" through
     * String.valueOf.
     */
    public String getCacheKey() {
        return StringUtil.mergeWithSplitCode("-", getServiceId(), String.valueOf(getId()));
    }

    public boolean isEqualServiceId(String serviceId) {
        return StringUtils.equals(this.getServiceId(), serviceId);
    }

    /**
     * Compares only the service id and the id, matching hashCode so identifiers behave
     * consistently as map keys.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArticleIdentifier)) return false;
        ArticleIdentifier that = (ArticleIdentifier) o;
        return Objects.equals(this.getServiceId(), that.getServiceId()) && Objects.equals(this.getId(), that.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.getServiceId(), this.getId());
    }

    /**
     * Uses the text form, so the password never appears in logs.
     */
    @Override
    public String toString() {
        return this.toIdentifier();
    }
}
