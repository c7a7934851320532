package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;

import org.springframework.web.util.HtmlUtils;

/**
 * Has one long text, content (column CONTENT), that may hold HTML.
 */
@TemplateProperties({"content"})
public interface ContentOnly<T> extends EntityTemplate<T> {

    @SuppressWarnings("unchecked")
    default T withContent(String content) {
        setContent(content);
        return (T) this;
    }

    /**
     * The content as plain text: HTML tags removed, character references decoded.
     */
    default String getRemoveHtmlContent() {
        String content = getContent();
        return content == null ? null : HtmlUtils.htmlUnescape(content.replaceAll("<[^>]*>", ""));
    }
}
