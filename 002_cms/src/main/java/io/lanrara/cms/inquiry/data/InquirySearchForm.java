/*
 * Collects the filters for searching inquiries, including text fields, flags and two date ranges,
 * on top of the shared audit, content, tag, active, user-mapping and hidden search contracts.
 * Lombok writes the plain getters and setters, and the with-methods set one field and return this
 * so a query can be built in one chained expression. validate tidies the two date ranges in place
 * and should run before the form is read as a query.
 */
package io.lanrara.cms.inquiry.data;

import io.lanrara.cms.inquiry.service.type.InquiryType;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasContents;
import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.UserMappingSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;

/**
 * Because callSuper is false, the generated equals and hashCode compare only the fields declared
 * here and ignore everything held by FieldsSearchForm.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class InquirySearchForm extends FieldsSearchForm<InquirySearchForm>
    implements AuditSearchForm<InquirySearchForm>, HasContents<InquirySearchForm>, HasTags<InquirySearchForm>, HasActive<InquirySearchForm>, UserMappingSearchForm<InquirySearchForm>, HasHidden<InquirySearchForm> {

    protected String name;
    protected InquiryType inquiryType;
    protected String inquiryDetailType;
    protected String ticketNumber;
    protected String phoneNumber;
    protected String emailAddress;
    /**
     * Boxed Boolean, so each flag has three states: true, false or null (unset).
     */
    protected Boolean replied;
    /**
     * repliedAt and repliedAtUntil form one range; validate only touches the upper bound when the
     * lower bound is set.
     */
    protected LocalDateTime repliedAt;
    protected LocalDateTime repliedAtUntil;
    protected String recentRepliedBy;
    protected Boolean askMore;
    protected LocalDateTime askMoreAt;
    protected LocalDateTime askMoreAtUntil;
    /**
     * Nullable; read through isDetailView, which turns null into false.
     */
    protected Boolean detailView;

    /**
     * Each with-method assigns the same field as its Lombok setter but returns this for chaining,
     * e.g. new InquirySearchForm().withName(n).withReplied(true).
     */
    public InquirySearchForm withName(String name) {
        this.name = name;
        return this;
    }

    public InquirySearchForm withInquiryType(InquiryType inquiryType) {
        this.inquiryType = inquiryType;
        return this;
    }

    public InquirySearchForm withInquiryDetailType(String inquiryDetailType) {
        this.inquiryDetailType = inquiryDetailType;
        return this;
    }

    public InquirySearchForm withTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
        return this;
    }

    public InquirySearchForm withPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public InquirySearchForm withEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    public InquirySearchForm withReplied(Boolean replied) {
        this.replied = replied;
        return this;
    }

    public InquirySearchForm withRepliedAt(LocalDateTime repliedAt) {
        this.repliedAt = repliedAt;
        return this;
    }

    public InquirySearchForm withRepliedAtUntil(LocalDateTime repliedAtUntil) {
        this.repliedAtUntil = repliedAtUntil;
        return this;
    }

    public InquirySearchForm withRecentRepliedBy(String recentRepliedBy) {
        this.recentRepliedBy = recentRepliedBy;
        return this;
    }

    public InquirySearchForm withAskMore(Boolean askMore) {
        this.askMore = askMore;
        return this;
    }

    public InquirySearchForm withAskMoreAt(LocalDateTime askMoreAt) {
        this.askMoreAt = askMoreAt;
        return this;
    }

    public InquirySearchForm withAskMoreAtUntil(LocalDateTime askMoreAtUntil) {
        this.askMoreAtUntil = askMoreAtUntil;
        return this;
    }

    public InquirySearchForm withDetailView(Boolean detailView){
        this.detailView = detailView;
        return this;
    }

    /**
     * Unboxing null would throw, so null is mapped to false first; null and FALSE both give false,
     * and only TRUE gives true.
     */
    public boolean isDetailView(){
        return this.detailView == null ? false : this.detailView.booleanValue();
    }

    // A missing or earlier "until" bound is reset to the current time
    @Override
    public void validate() {
        // Example: repliedAt 10:00 with repliedAtUntil 09:00 moves the bound to now, while equal
        // times are kept because isBefore is strict. A repliedAtUntil given without repliedAt is
        // left unchanged.
        if(this.repliedAt != null){
            if(this.repliedAtUntil != null){
                if(this.repliedAtUntil.isBefore(this.repliedAt)) this.repliedAtUntil = LocalDateTime.now();
            }else{
                this.repliedAtUntil = LocalDateTime.now();
            }
        }
        // Same rule as the replied range, applied on its own to the ask-more range, with now read
        // again from the system default clock.
        if(this.askMoreAt != null){
            if(this.askMoreAtUntil != null){
                if(this.askMoreAtUntil.isBefore(this.askMoreAt)) this.askMoreAtUntil = LocalDateTime.now();
            }else{
                this.askMoreAtUntil = LocalDateTime.now();
            }
        }
    }
}
