/*
 * Holds the editable parts of an existing scrap (id, name and description, tags, attributes and
 * scrapType) and is registered under the admin name "ScrapUpdateForm". It has no fluent setter for
 * scrapType, so the value is set through the setter that @Data generates. It checks fewer fields
 * than the create form: there are no service-mapping or tenant checks.
 */
package io.lanrara.cms.scrap.data;

import io.lanrara.cms.scrap.service.exception.ScrapErrorType;
import io.lanrara.cms.scrap.service.exception.ScrapException;
import io.lanrara.common.jpa.domain.template.presentation.HasAttributes;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode
@NoArgsConstructor
@AdminEntity(name = "ScrapUpdateForm")
public class ScrapUpdateForm
        implements
        Serializable,
        HasId<ScrapUpdateForm>,
        HasNameDescription<ScrapUpdateForm>,
        HasTags<ScrapUpdateForm>,
        HasAttributes<ScrapUpdateForm> {

    protected String scrapType;

    /**
     * Checks the name before scrapType and throws on the first failure, so a form with neither
     * raises NAME_REQUIRED; as with creation, values made only of spaces pass both checks.
     */
    public void validate() throws Exception {
        if (StringUtils.isEmpty(getName())) {
            throw new ScrapException(ScrapErrorType.NAME_REQUIRED);
        }

        if (StringUtils.isEmpty(scrapType)) {
            throw new ScrapException(ScrapErrorType.SCRAP_TYPE_REQUIRED);
        }
    }
}
