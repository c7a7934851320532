/*
 * Collects the input for creating a scrap and checks it before use. Every field except scrapType
 * comes through the accessors of the implemented interfaces; scrapType is the only field declared
 * here. The caller is expected to run validate before the form is used, and validate stops at the
 * first rule that fails.
 */
package io.lanrara.cms.scrap.data;

import io.lanrara.cms.scrap.service.exception.ScrapErrorType;
import io.lanrara.cms.scrap.service.exception.ScrapException;
import io.lanrara.common.jpa.domain.template.presentation.HasAttributes;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasUrl;
import io.lanrara.common.jpa.domain.template.presentation.HasUser;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode
@NoArgsConstructor
@AdminEntity(name = "ScrapCreateForm")
public class ScrapCreateForm
        implements
        Serializable,
        HasNameDescription<ScrapCreateForm>,
        HasServiceMapping<ScrapCreateForm>,
        HasUrl<ScrapCreateForm>,
        HasTags<ScrapCreateForm>,
        HasUser<ScrapCreateForm>,
        HasTenantAlias<ScrapCreateForm>,
        HasAttributes<ScrapCreateForm> {
    protected String scrapType;

    /**
     * Sets the field and returns this, so calls chain after the no-argument constructor.
     */
    public ScrapCreateForm withScrapType(String scrapType) {
        this.scrapType = scrapType;
        return this;
    }

    /**
     * The checks run in a fixed order and the first failure is thrown, so a form that lacks both a
     * service id and a name raises NO_SERVICE_MAPPING and never reaches NAME_REQUIRED.
     */
    public void validate() throws Exception {
        if (StringUtil.isBlankAtLeastOne(getServiceId(), getServiceEntityId())) {
            throw new ScrapException(ScrapErrorType.NO_SERVICE_MAPPING);
        }
        // StringUtils.isEmpty rejects only null and "", so a tenant alias or name made of spaces
        // passes.
        if (StringUtils.isEmpty(getTenantAlias())) {
            throw new ScrapException(ScrapErrorType.NO_TENANT_ALIAS);
        }

        if (StringUtils.isEmpty(getName())) {
            throw new ScrapException(ScrapErrorType.NAME_REQUIRED);
        }

        // Whitespace is allowed here too: a scrapType of " " is accepted, but null or "" raises
        // SCRAP_TYPE_REQUIRED.
        if (StringUtils.isEmpty(scrapType)) {
            throw new ScrapException(ScrapErrorType.SCRAP_TYPE_REQUIRED);
        }
    }

}
