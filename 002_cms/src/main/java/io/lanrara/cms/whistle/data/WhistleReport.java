/*
 * Carries one whistle report against an article or a comment, identified by a service id and a
 * targetEntityId string. validate is meant to run before the report is used: it fills in a default
 * service id and the tenant alias, and rejects reports with no target or no content. The
 * identifier getters then turn the string id into an ArticleIdentifier or CommentIdentifier,
 * choosing by whistleTargetType. That type defaults to ARTICLE, so a report built without a target
 * type resolves as an article.
 */
package io.lanrara.cms.whistle.data;

import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.comment.data.CommentIdentifier;
import io.lanrara.cms.whistle.service.exception.WhistleServiceErrorType;
import io.lanrara.cms.whistle.service.exception.WhistleServiceException;
import io.lanrara.cms.whistle.service.type.WhistleTargetType;
import io.lanrara.cms.whistle.service.type.WhistleType;
import io.lanrara.common.jpa.domain.template.presentation.HasContentOnly;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceIdMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.tenant.TenantHelper;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.NumberUtil;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
@AdminEntity(name = "WhistleReport")
public class WhistleReport implements Serializable, HasServiceIdMapping<WhistleReport>, HasTenantAlias<WhistleReport>, HasContentOnly<WhistleReport>, HasTags<WhistleReport> {
    protected String targetEntityId;
    protected WhistleType whistleType = WhistleType.ETC;
    protected WhistleTargetType whistleTargetType = WhistleTargetType.ARTICLE;

    public WhistleReport withTargetEntityId(String targetEntityId) {
        this.targetEntityId = targetEntityId;
        return this;
    }

    public WhistleReport withWhistleType(WhistleType whistleType) {
        this.whistleType = whistleType;
        return this;
    }

    public WhistleReport withWhistleTargetType (WhistleTargetType whistleTargetType) {
        this.whistleTargetType = whistleTargetType;
        return this;
    }

    /**
     * Order matters: the service id is defaulted to GENERAL first, so identifiers built afterwards
     * carry it. The checks use isEmpty, so an id of " " passes here, yet both identifier getters
     * use isNotBlank and return null for it. The tenant alias is only taken from the web request
     * context when none was set.
     */
    public void validate() throws Exception {
        if (StringUtils.isEmpty(getServiceId())) {
            setServiceId("GENERAL");
        }
        if (StringUtils.isEmpty(targetEntityId)) {
            throw new WhistleServiceException(WhistleServiceErrorType.NO_TARGET_ENTITY_ID);
        }
        if (StringUtils.isEmpty(getContent())) {
            throw new WhistleServiceException(WhistleServiceErrorType.NO_CONTENT);
        }
        if (StringUtils.isEmpty(getTenantAlias())) {
            setTenantAlias(TenantHelper.getTenantAliasFromWebRequestContext());
        }
    }

    public ArticleIdentifier getArticleIdentifier() {
        // Long.valueOf throws NumberFormatException for a non-numeric id such as "a12"; an id of
        // "12" gives an identifier with id 12 under the report's service id. Any other target
        // type, or a blank id, returns null.
        if (EnumTypeUtil.equals(whistleTargetType, WhistleTargetType.ARTICLE) && StringUtils.isNotBlank(targetEntityId)) {
            return new ArticleIdentifier()
                    .withServiceId(getServiceId())
                    .withId(Long.valueOf(targetEntityId));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless the target type is COMMENT and the id has non-whitespace text. Here the
     * id is converted with NumberUtil.getLong instead of Long.valueOf.
     */
    public CommentIdentifier getCommentIdentifier() {
        if (EnumTypeUtil.equals(whistleTargetType, WhistleTargetType.COMMENT) && StringUtils.isNotBlank(targetEntityId)) {
            return new CommentIdentifier()
                    .withServiceId(getServiceId())
                    .withId(NumberUtil.getLong(targetEntityId));
        } else {
            return null;
        }
    }
}
