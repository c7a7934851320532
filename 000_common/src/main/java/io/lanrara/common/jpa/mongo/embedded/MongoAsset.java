package io.lanrara.common.jpa.mongo.embedded;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An uploaded file as a Mongo document keeps it: assetName is the file's key in the asset store.
 */
@Data
@NoArgsConstructor
public class MongoAsset implements Serializable {
    private String assetName;
    private Long fileSize;
    private String assetUrl;

    public MongoAsset(String assetName, Long fileSize, String assetUrl) {
        this.assetName = assetName;
        this.fileSize = fileSize;
        this.assetUrl = assetUrl;
    }

    public MongoAsset(AttachAsset asset) {
        this(asset.getAssetKey(), asset.getFileSize(), asset.getAssetUrl());
    }

    public AttachAsset getAsset() {
        return new AttachAsset(assetName, fileSize, assetUrl);
    }
}
