/*
 * Holds the scrap type and service id that select which scraps a clear operation targets. The
 * fluent setters return this so calls can be chained, and isBlank reports whether neither
 * criterion is set.
 */
package io.lanrara.cms.scrap.data;

import java.io.Serializable;

import jodd.util.StringUtil;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ScrapClearForm
        implements Serializable {
    protected String scrapType;
    protected String serviceId;

    public ScrapClearForm withScrapType(String scrapType) {
        this.scrapType = scrapType;
        return this;
    }

    public ScrapClearForm withServiceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    /**
     * Returns true only when both fields are null, empty or whitespace; with scrapType "link" and
     * serviceId null the result is false.
     */
    public boolean isBlank() {
        return StringUtil.isAllBlank(scrapType, serviceId);
    }

}
