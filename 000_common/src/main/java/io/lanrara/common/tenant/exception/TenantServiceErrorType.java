/*
 * Error types about the tenant a request acts in, each carrying the HTTP status it answers with.
 * The only one defined, TENANT_NOT_MATCH, answers with 403 Forbidden.
 */
package io.lanrara.common.tenant.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Errors about the tenant a request acts in.
 */
public class TenantServiceErrorType extends EnumType<TenantServiceErrorType> implements ErrorType {

    public static final TenantServiceErrorType TENANT_NOT_MATCH = new TenantServiceErrorType("TENANT_NOT_MATCH", "Tenant does not match", "요청한 테넌트 정보가 일치하지 않습니다.", "tenant.not.match", HttpStatus.FORBIDDEN);

    /**
     * Stays 500 only for instances made by the private no-argument constructor, which never sets
     * it.
     */
    private int status = HttpStatus.INTERNAL_SERVER_ERROR.value();

    public TenantServiceErrorType(String type, String friendlyType, String description, String messageKey, HttpStatus status) {
        super(100, type, friendlyType, description, messageKey);
        this.status = status.value();
    }

    private TenantServiceErrorType() {
    }

    @Override
    public int getStatus() {
        return status;
    }
}
