package io.lanrara.common.extension;

/**
 * Marker of the handler interfaces an {@link ExtensionManager} runs.
 */
public interface ExtensionHandler {
}
