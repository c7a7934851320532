/*
 * Defines the inquiry error kinds as public static constants of an enum-like class. Each constant
 * pairs a code string, a short English text, a Korean message for the user and an HTTP status.
 * InquiryException takes one of these constants and hands it to ErrorTypeException, so the status
 * chosen here travels with the thrown exception. Missing or invalid input maps to 400, an absent
 * inquiry or answer to 404, and permission, ownership, login and password failures to 403.
 */
package io.lanrara.cms.inquiry.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

@SuppressWarnings("unused")
public class InquiryErrorType extends EnumType<InquiryErrorType> implements ErrorType {

    /**
     * Raised when a non-member writes an inquiry without a password; NO_NAME below covers the
     * matching name check for non-members.
     */
    public static final InquiryErrorType NO_PASSWORD = new InquiryErrorType(
            "NO_PASSWORD",
            "Password is required.",
            "비회원으로 1:1 문의를 작성하려면 비밀번호를 입력해야 합니다.",
            HttpStatus.BAD_REQUEST
    );

    public static final InquiryErrorType NO_TITLE = new InquiryErrorType(
            "NO_TITLE",
            "Title is required.",
            "제목을 입력해야 합니다.",
            HttpStatus.BAD_REQUEST
    );
    public static final InquiryErrorType NO_CONTENT = new InquiryErrorType(
            "NO_CONTENT",
            "Content is required.",
            "내용을 입력해야 합니다.",
            HttpStatus.BAD_REQUEST
    );
    public static final InquiryErrorType NO_PHONE_NUMBER_EMAIL_ADDRESS = new InquiryErrorType(
            "NO_PHONE_NUMBER_EMAIL_ADDRESS",
            "Phone number or Email address is required.",
            "전화번호 또는 이메일 주소를 입력해야 합니다.",
            HttpStatus.BAD_REQUEST
    );
    public static final InquiryErrorType NO_INQUIRY_DETAIL_TYPE = new InquiryErrorType(
            "NO_INQUIRY_DETAIL_TYPE",
            "InquiryDetailType is required.",
            "문의 유형을 선택해야 합니다.",
            HttpStatus.BAD_REQUEST
    );

    public static final InquiryErrorType NO_INQUIRY_TYPE = new InquiryErrorType(
            "NO_INQUIRY_TYPE",
            "InquiryType is required.",
            "지정된 문의 유형이 아닙니다.",
            HttpStatus.BAD_REQUEST
    );

    /**
     * Covers edits to an inquiry that already has an answer, and returns 400 rather than the 403
     * used for the permission failures below.
     */
    public static final InquiryErrorType NO_MODIFIABLE = new InquiryErrorType(
            "NO_MODIFIABLE",
            "Not modifiable.",
            "이미 답변된 문의를 수정할 수 없습니다.",
            HttpStatus.BAD_REQUEST
    );


    /**
     * One of two 404 constants, alongside NO_INQUIRY_MESSAGE for an inquiry that has no registered
     * answer yet.
     */
    public static final InquiryErrorType NO_INQUIRY = new InquiryErrorType(
            "NO_INQUIRY",
            "No inquiry.",
            "등록된 1:1 문의가 없습니다.",
            HttpStatus.NOT_FOUND
    );

    /**
     * Unlike NO_MODIFIABLE, this refusal depends on who edits rather than on the inquiry's state,
     * hence 403.
     */
    public static final InquiryErrorType ADMIN_CANNOT_MODIFY_INQUIRY = new InquiryErrorType(
            "ADMIN_CANNOT_MODIFY_INQUIRY",
            "Admin user cannot modify inquiry.",
            "사용자가 작성한 1:1 문의를 관리자가 수정할 수 없습니다.",
            HttpStatus.FORBIDDEN
    );

    public static final InquiryErrorType NOT_OWNED_INQUIRY = new InquiryErrorType(
            "NOT_OWNED_INQUIRY",
            "Not owned inquiry.",
            "본인이 작성한 문의글만 확인할 수 있습니다.",
            HttpStatus.FORBIDDEN
    );

    public static final InquiryErrorType NOT_MATCHED_PASSWORD = new InquiryErrorType(
            "NOT_MATCHED_PASSWORD",
            "Not matched password.",
            "비밀번호가 일치하지 않습니다.",
            HttpStatus.FORBIDDEN
    );

    public static final InquiryErrorType NO_ATTRIBUTE_VALUES = new InquiryErrorType(
            "NO_ATTRIBUTE_VALUES",
            "No attribute values.",
            "값을 입력해야 합니다.",
            HttpStatus.BAD_REQUEST
    );

    public static final InquiryErrorType NOT_LOGGED_IN = new InquiryErrorType(
            "NOT_LOGGED_IN",
            "You must logged in.",
            "이 서비스를 이용하려면 먼저 로그인해야 합니다.",
            HttpStatus.FORBIDDEN
    );

    /**
     * Blocks deleting a detail type while any inquiry still refers to it.
     */
    public static final InquiryErrorType NOT_ALLOWED_DELETE_INQUIRY_DETAIL_TYPE = new InquiryErrorType(
            "NOT_ALLOWED_DELETE_INQUIRY_DETAIL_TYPE",
            "Cannot delete inquiry detail type - already mapped by user.",
            "이 타입으로 지정된 1:1 문의가 있습니다. 데이터를 삭제할 수 없습니다.",
            HttpStatus.FORBIDDEN
    );

    public static final InquiryErrorType NO_INQUIRY_MESSAGE = new InquiryErrorType(
            "NO_INQUIRY_MESSAGE",
            "Message not found.",
            "답변이 등록되지 않았습니다.",
            HttpStatus.NOT_FOUND
    );

    public static final InquiryErrorType NOT_ALLOWED_METHOD = new InquiryErrorType(
            "NOT_ALLOWED_METHOD",
            "Method is not allowed.",
            "해당 기능을 수행할 수 없습니다.",
            HttpStatus.FORBIDDEN
    );

    public static final InquiryErrorType NO_NAME = new InquiryErrorType(
            "NO_NAME",
            "Name is required.",
            "비회원의 1:1 문의에는 이름을 입력해야 합니다.",
            HttpStatus.BAD_REQUEST
    );

    /**
     * Held as the plain numeric code, for example 400 for HttpStatus.BAD_REQUEST, so getStatus
     * needs no conversion.
     */
    private final int status;

    /**
     * Public, so other code can build error kinds beyond the constants here; the type,
     * friendlyType and description strings go unchanged to EnumType.
     */
    public InquiryErrorType(String type, String friendlyType, String description, HttpStatus status) {
        super(type, friendlyType, description);
        this.status = status.value();
    }

    /**
     * With no HttpStatus given, this private constructor leaves the strings to EnumType's own
     * no-argument constructor and falls back to status 500.
     */
    private InquiryErrorType() {
        this.status = 500;
    }

    public int getStatus() {
        return status;
    }
}
