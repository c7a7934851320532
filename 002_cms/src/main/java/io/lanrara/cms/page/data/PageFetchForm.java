package io.lanrara.cms.page.data;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Which page to fetch: the live page at a URL of a site.
 */
@Data
@NoArgsConstructor
public class PageFetchForm implements Serializable {

    protected String siteAlias;
    protected String url;

    public PageFetchForm withSiteAlias(String siteAlias) {
        this.siteAlias = siteAlias;
        return this;
    }

    public PageFetchForm withUrl(String url) {
        this.url = url;
        return this;
    }
}
