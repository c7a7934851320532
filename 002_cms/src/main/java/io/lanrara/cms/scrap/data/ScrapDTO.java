/*
 * Carries a stored scrap back to callers as a serializable object and is registered under the
 * admin name "Scrap". It implements the same interfaces as the create form and adds HasId and
 * HasAudit; each interface is parameterized on ScrapDTO itself. scrapType is the only field
 * declared in this class, with a fluent setter for chained building.
 */
package io.lanrara.cms.scrap.data;

import io.lanrara.common.jpa.domain.template.presentation.HasAttributes;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasUrl;
import io.lanrara.common.jpa.domain.template.presentation.HasUser;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode
@NoArgsConstructor
@AdminEntity(name = "Scrap")
public class ScrapDTO
        implements
        Serializable,
        HasId<ScrapDTO>,
        HasNameDescription<ScrapDTO>,
        HasUrl<ScrapDTO>,
        HasTags<ScrapDTO>,
        HasServiceMapping<ScrapDTO>,
        HasAudit<ScrapDTO>,
        HasUser<ScrapDTO>,
        HasTenantAlias<ScrapDTO>,
        HasAttributes<ScrapDTO> {

    protected String scrapType;

    /**
     * Returns this rather than void, so it can be chained with the other with-style setters, for
     * example new ScrapDTO().withScrapType("link").
     */
    public ScrapDTO withScrapType(String scrapType) {
        this.scrapType = scrapType;
        return this;
    }
}
