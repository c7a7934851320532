package io.lanrara.common.user.data;

/**
 * Indexes a SiteType as its type string, as the search package's bridge of the same name does.
 */
public class SiteTypeValueBridge extends io.lanrara.common.search.bridge.SiteTypeValueBridge {
}
