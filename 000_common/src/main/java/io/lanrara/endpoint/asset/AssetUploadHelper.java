package io.lanrara.endpoint.asset;

import io.lanrara.asset.service.AssetClientService;
import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.web.response.ResponseWrapper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Static access to the asset service for code that is not a bean (exports, entity updates).
 */
public final class AssetUploadHelper {

    private AssetUploadHelper() {
    }

    /**
     * Uploads the file under its own name and returns the URL it is served at.
     */
    public static String uploadAsset(File file) throws IOException {
        ResponseWrapper<String> response = client().uploadAsset(file.getName(), Files.readAllBytes(file.toPath()));
        if (response.isError()) {
            throw new IOException("Asset upload failed: " + response.getError().getMessage());
        }
        return response.getData();
    }

    public static void deleteAsset(AttachAsset asset) {
        if (asset != null && asset.getAssetUrl() != null) {
            client().deleteAsset(asset.getAssetUrl());
        }
    }

    private static AssetClientService client() {
        return ApplicationContextHolder.getBean(AssetClientService.class);
    }
}
