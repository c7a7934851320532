/*
 * Defines the two point-service error kinds: a low balance with status 400 and missing point data
 * with status 404. They follow the same shape as GroupServiceErrorType, with three text values
 * passed to EnumType and an int status returned by getStatus.
 */
package io.lanrara.cms.group.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class PointServiceErrorType extends EnumType<PointServiceErrorType> implements ErrorType {

    public static final PointServiceErrorType LOW_BALANCE = new PointServiceErrorType("LOW_BALANCE", "Balance is low", "잔액이 부족합니다.", HttpStatus.BAD_REQUEST);
    public static final PointServiceErrorType POINT_NOT_FOUND = new PointServiceErrorType("POINT_NOT_FOUND", "Point not found", "포인트 정보가 없습니다.", HttpStatus.NOT_FOUND);

    private final int status;

    public PointServiceErrorType(String type, String friendlyType, String description, HttpStatus status) {
        super(type, friendlyType, description);

        // The HttpStatus is stored as its number, for example NOT_FOUND becomes 404. A null status
        // throws NullPointerException here.
        this.status = status.value();
    }

    /**
     * This constructor is private, unlike its group counterpart, so only code in this class can
     * create a kind with the default status of 500.
     */
    private PointServiceErrorType() {
        this.status = HttpStatus.INTERNAL_SERVER_ERROR.value();
    }

    public int getStatus() {
        return this.status;
    }

}
