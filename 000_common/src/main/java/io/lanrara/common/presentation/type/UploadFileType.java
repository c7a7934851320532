package io.lanrara.common.presentation.type;

/**
 * The kind of file an upload field takes.
 */
public enum UploadFileType {
    IMAGE,
    /** Any kind of file; the default of UploadFile.fileType. */
    ANY
}
