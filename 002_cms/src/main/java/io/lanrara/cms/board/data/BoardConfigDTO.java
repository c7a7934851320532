/*
 * Embeddable group of four board feature switches covering feedback, anonymity, approval and
 * temporary delete, each annotated for the admin configuration tab and for REST documentation. The
 * values are Boolean wrappers, so they can be absent: the is-methods unbox them to boolean, while
 * the get-methods return the wrapper unchanged. with-methods set a switch and return this for
 * chaining, setters are plain, and equals, hashCode and toString all cover the four fields in
 * declaration order.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.ViewTab;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.type.TabEnumType;

import jakarta.persistence.Embeddable;

import java.io.Serializable;

/**
 * As a JPA embeddable, these fields are stored as columns of the owning entity rather than in a
 * table of their own.
 */
@Embeddable
public class BoardConfigDTO implements Serializable {


    // 피드백(좋아요) 버튼 사용 여부
    @AdminField( name = "Board_UseFeedback", helpText = "Board_UseFeedback_HelpText",
            fieldType = PresentationFieldType.BOOLEAN,
            tab = @ViewTab( type = TabEnumType.CONFIGURATION ),
            order = 900,
            defaultValue = "true",
            createForm = @CreateForm( type = CreateFormType.REQUIRED ),
            required = true
    )
    @RestDataField( name = "피드백 사용 여부", description = "게시판 내에서 피드백(좋아요) 버튼을 사용할 건지에 대한 여부를 판단한다." )
    private Boolean useFeedback;

    // 익명 사용 기능 적용
    @AdminField( name = "Board_UseAnonymous", helpText = "Board_UseAnonymous_HelpText",
            fieldType = PresentationFieldType.BOOLEAN,
            tab = @ViewTab( type = TabEnumType.CONFIGURATION ),
            order = 1000,
            defaultValue = "true",
            createForm = @CreateForm( type = CreateFormType.REQUIRED ),
            required = true
    )
    @RestDataField( name = "익명 사용 여부", description = "익명 사용 여부(프로필 정보를 익명으로 내려서 보냄)" )
    private Boolean useAnonymous;

    // 승인 처리 기능 적용
    @AdminField( name = "Board_UseApproval", helpText = "Board_UseApproval_HelpText",
            fieldType = PresentationFieldType.BOOLEAN,
            tab = @ViewTab( type = TabEnumType.CONFIGURATION ),
            order = 1100,
            defaultValue = "false",
            createForm = @CreateForm( type = CreateFormType.REQUIRED ),
            required = true
    )
    @RestDataField( name = "승인 처리 사용 여부", description = "게시물 작성시 즉시 노출되는 것이 아니라, 관리자의 승인 여부에 따라 노출되도록 함. 게시글에만 한정")
    private Boolean useApproval;

    /**
     * Of the four switches, only approval and temporary delete default to false in the admin form;
     * feedback and anonymity default to true.
     */
    @AdminField( name = "Board_UseTemporaryDelete", helpText = "Board_UseTemporaryDelete_HelpText",
            fieldType = PresentationFieldType.BOOLEAN,
            tab = @ViewTab( type = TabEnumType.CONFIGURATION ),
            order = 1200,
            defaultValue = "false",
            createForm = @CreateForm( type = CreateFormType.REQUIRED ),
            required = true
    )
    @RestDataField( name = "게시물 임시 삭제 사용 여부", description = "게시물에 댓글이 달려있을 경우 임시 삭제 처리할지 즉시 삭제 처리할지 여부")
    private Boolean useTemporaryDelete;

    /**
     * Requires useFeedback to be non-null, since unboxing a null Boolean throws
     * NullPointerException; getUseFeedback reads the wrapper without that risk.
     */
    public boolean isUseFeedback() {
        return this.useFeedback;
    }

    /**
     * Same unboxing rule as isUseFeedback: useAnonymous must be set before this is called.
     */
    public boolean isUseAnonymous() {
        return this.useAnonymous;
    }

    /**
     * Same unboxing rule: useApproval must be set before this is called.
     */
    public boolean isUseApproval() {
        return this.useApproval;
    }

    /**
     * Same unboxing rule: useTemporaryDelete must be set before this is called.
     */
    public boolean isUseTemporaryDelete() {
        return this.useTemporaryDelete;
    }

    /**
     * Returns this, e.g. new BoardConfigDTO().withUseFeedback(true).withUseApproval(false) sets
     * two switches in one expression and leaves the others null.
     */
    public BoardConfigDTO withUseFeedback(Boolean useFeedback) {
        this.useFeedback = useFeedback;
        return this;
    }

    public BoardConfigDTO withUseAnonymous(Boolean useAnonymous) {
        this.useAnonymous = useAnonymous;
        return this;
    }

    public BoardConfigDTO withUseApproval(Boolean useApproval) {
        this.useApproval = useApproval;
        return this;
    }

    public BoardConfigDTO withUseTemporaryDelete(Boolean useTemporaryDelete) {
        this.useTemporaryDelete = useTemporaryDelete;
        return this;
    }

    /**
     * Returns the wrapper as stored, so an unset switch comes back as null instead of throwing.
     */
    public Boolean getUseFeedback() {
        return this.useFeedback;
    }

    public Boolean getUseAnonymous() {
        return this.useAnonymous;
    }

    public Boolean getUseApproval() {
        return this.useApproval;
    }

    public Boolean getUseTemporaryDelete() {
        return this.useTemporaryDelete;
    }

    public void setUseFeedback( final Boolean useFeedback ) {
        this.useFeedback = useFeedback;
    }

    public void setUseAnonymous( final Boolean useAnonymous ) {
        this.useAnonymous = useAnonymous;
    }

    public void setUseApproval( final Boolean useApproval ) {
        this.useApproval = useApproval;
    }

    public void setUseTemporaryDelete( final Boolean useTemporaryDelete ) {
        this.useTemporaryDelete = useTemporaryDelete;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof BoardConfigDTO)) return false;
        final BoardConfigDTO other = (BoardConfigDTO) o;
        // canEqual on the other object lets a subclass that overrides it decline equality with a
        // plain BoardConfigDTO, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$useFeedback = this.getUseFeedback();
        final Object other$useFeedback = other.getUseFeedback();
        // Null-safe per field: two unset switches count as equal, an unset and a set one do not.
        if (this$useFeedback == null ? other$useFeedback != null : !this$useFeedback.equals(other$useFeedback))
            return false;
        final Object this$useAnonymous = this.getUseAnonymous();
        final Object other$useAnonymous = other.getUseAnonymous();
        if (this$useAnonymous == null ? other$useAnonymous != null : !this$useAnonymous.equals(other$useAnonymous))
            return false;
        final Object this$useApproval = this.getUseApproval();
        final Object other$useApproval = other.getUseApproval();
        if (this$useApproval == null ? other$useApproval != null : !this$useApproval.equals(other$useApproval))
            return false;
        final Object this$useTemporaryDelete = this.getUseTemporaryDelete();
        final Object other$useTemporaryDelete = other.getUseTemporaryDelete();
        if (this$useTemporaryDelete == null ? other$useTemporaryDelete != null : !this$useTemporaryDelete.equals(other$useTemporaryDelete))
            return false;
        return true;
    }

    /**
     * Subclasses that add state must override this together with equals and hashCode.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof BoardConfigDTO;
    }

    @Override
    public int hashCode() {
        // Each switch folds in as result times 59 plus its hash, using 43 for null and the Boolean
        // hashes 1231 for true and 1237 for false; with all four null the result is 21100921.
        final int PRIME = 59;
        int result = 1;
        final Object $useFeedback = this.getUseFeedback();
        result = result * PRIME + ($useFeedback == null ? 43 : $useFeedback.hashCode());
        final Object $useAnonymous = this.getUseAnonymous();
        result = result * PRIME + ($useAnonymous == null ? 43 : $useAnonymous.hashCode());
        final Object $useApproval = this.getUseApproval();
        result = result * PRIME + ($useApproval == null ? 43 : $useApproval.hashCode());
        final Object $useTemporaryDelete = this.getUseTemporaryDelete();
        result = result * PRIME + ($useTemporaryDelete == null ? 43 : $useTemporaryDelete.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the wrappers as stored, so an unset switch appears as null.
        return "BoardConfigDTO(useFeedback=" + this.getUseFeedback() + ", useAnonymous=" + this.getUseAnonymous() + ", useApproval=" + this.getUseApproval() + ", useTemporaryDelete=" + this.getUseTemporaryDelete() + ")";
    }
}
