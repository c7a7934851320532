package io.lanrara.common.jpa.domain.embedded;

import io.lanrara.common.jpa.config.mapping.type.StringArrayTypeConverter;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Type;
import org.springframework.util.MultiValueMap;
import org.springframework.web.util.UriComponents;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * An uploaded file: its key in the asset store, its size in bytes and the URL it is served from,
 * with optional tags and a link it leads to.
 */
@Data
@NoArgsConstructor
@Embeddable
public class AttachAsset implements Serializable {

    @Column(name = "ASSET_KEY")
    private String assetKey;

    @Column(name = "FILE_SIZE")
    private Long fileSize;

    @Column(name = "ASSET_URL", length = 1000)
    private String assetUrl;

    @Type(StringArrayTypeConverter.class)
    @Column(name = "ASSET_TAGS", length = 2000)
    private String[] assetTags;

    @Column(name = "ASSET_LINK", length = 1000)
    private String assetLink;

    public AttachAsset(String assetKey, Long fileSize, String assetUrl) {
        this.assetKey = assetKey;
        this.fileSize = fileSize;
        this.assetUrl = assetUrl;
    }

    public AttachAsset(String assetKey, Long fileSize, String assetUrl, String[] assetTags, String assetLink) {
        this(assetKey, fileSize, assetUrl);
        this.assetTags = assetTags;
        this.assetLink = assetLink;
    }

    /**
     * The asset a URL stands for. The URL may carry the key and the size as query parameters
     * ("/files/a.png?assetKey=k1&amp;fileSize=2048"), which are left out of the asset URL; without
     * an assetKey parameter the key is the last segment of the URL's path.
     */
    public static AttachAsset create(String assetUrl) {
        if (StringUtils.isBlank(assetUrl)) {
            return new AttachAsset();
        }
        UriComponents uri = UriComponentsBuilder.fromUriString(assetUrl.trim()).build();
        MultiValueMap<String, String> parameters = uri.getQueryParams();
        String url = UriComponentsBuilder.fromUriString(assetUrl.trim()).replaceQueryParam("assetKey").replaceQueryParam("fileSize").build().toUriString();
        String key = parameters.getFirst("assetKey");
        if (StringUtils.isBlank(key)) {
            key = StringUtils.substringAfterLast("/" + StringUtils.removeEnd(StringUtils.defaultString(uri.getPath()), "/"), "/");
        }
        String size = parameters.getFirst("fileSize");
        Long fileSize = StringUtils.isNumeric(size) ? Long.valueOf(size) : null;
        return new AttachAsset(StringUtils.defaultIfBlank(key, null), fileSize, url);
    }

    public AttachAsset withAssetKey(String assetKey) {
        this.assetKey = assetKey;
        return this;
    }

    public AttachAsset withAssetUrl(String assetUrl) {
        this.assetUrl = assetUrl;
        return this;
    }

    public AttachAsset withFileSize(Long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    /**
     * The address the file is served from.
     */
    @JsonIgnore
    public String getUri() {
        return assetUrl;
    }

    /**
     * Whether the asset points at a file: it has a URL.
     */
    public boolean validateAsset() {
        return StringUtils.isNotBlank(assetUrl);
    }
}
