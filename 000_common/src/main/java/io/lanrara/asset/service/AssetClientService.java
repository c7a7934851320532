package io.lanrara.asset.service;

import io.lanrara.common.web.response.ResponseWrapper;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The asset service: stores files and serves them back by URL.
 */
@FeignClient(name = "asset", contextId = "assetClientService")
public interface AssetClientService {

    /**
     * Stores the bytes as a file of that name; the data is the URL the file is served at.
     */
    @PostMapping(value = "/assets", consumes = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    ResponseWrapper<String> uploadAsset(@RequestParam("fileName") String fileName, @RequestBody byte[] content);

    /**
     * Removes the stored file served at that URL; the data tells whether there was one.
     */
    @DeleteMapping("/assets")
    ResponseWrapper<Boolean> deleteAsset(@RequestParam("assetUrl") String assetUrl);
}
