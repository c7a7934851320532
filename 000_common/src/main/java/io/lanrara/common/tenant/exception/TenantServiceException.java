/*
 * Thrown with a TenantServiceErrorType, as TenantHelper does when a request addresses another
 * tenant.
 */
package io.lanrara.common.tenant.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class TenantServiceException extends ErrorTypeException {

    public TenantServiceException(TenantServiceErrorType errorType) {
        super(errorType);
    }
}
