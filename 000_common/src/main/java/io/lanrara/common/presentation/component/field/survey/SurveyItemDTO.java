/*
 * Holds one survey item, its flags and its options as a mutable bean for JSON, built either by
 * chained with and add methods that return the same object or through plain setters. The
 * subjective and required flags are stored as Boolean so that an unset flag is kept as null, but
 * isSubjective and isRequired resolve it to a default. getOption looks an option up by id within
 * the list.
 */
package io.lanrara.common.presentation.component.field.survey;

import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A survey item (question) with its options, as the survey builder sends and shows it. A
 * subjective item takes a free answer; an objective one, the id of one of its options.
 */
public class SurveyItemDTO implements Serializable {

    private Long id;
    private String name;
    private String description;
    private BigDecimal priority;
    /** The item's number as shown to voters, such as "2" or "1-2". */
    private String number;
    private Boolean subjective;
    private Boolean required;
    private AuditDTO audit;
    private AttachAsset asset;
    /**
     * Starts empty so addOption works on a new object. A list set to null by setOptions makes
     * addOption throw NullPointerException, while getOption and isEmptyOptions treat it as no
     * options.
     */
    private List<SurveyItemOptionDTO> options = new ArrayList<>();

    public SurveyItemDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public SurveyItemDTO withName(String name) {
        this.name = name;
        return this;
    }

    public SurveyItemDTO withDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Stores the Integer as a BigDecimal of scale 0, e.g. 2 becomes 2; null clears the priority.
     */
    public SurveyItemDTO withPriority(Integer priority) {
        this.priority = priority == null ? null : BigDecimal.valueOf(priority);
        return this;
    }

    public SurveyItemDTO withNumber(String number) {
        this.number = number;
        return this;
    }

    public SurveyItemDTO withSubjective(Boolean subjective) {
        this.subjective = subjective;
        return this;
    }

    public SurveyItemDTO withRequired(Boolean required) {
        this.required = required;
        return this;
    }

    public SurveyItemDTO withAudit(AuditDTO audit) {
        this.audit = audit;
        return this;
    }

    public SurveyItemDTO withAsset(AttachAsset asset) {
        this.asset = asset;
        return this;
    }

    public SurveyItemDTO addOption(SurveyItemOptionDTO option) {
        options.add(option);
        return this;
    }

    /**
     * The option with the id, or null.
     */
    public SurveyItemOptionDTO getOption(Long optionId) {
        if (options == null) {
            return null;
        }
        // Compares with Objects.equals, so a null id finds the first option whose own id is null;
        // null entries are skipped. With options of ids 5 and 7, getOption(7L) gives the second
        // and getOption(9L) gives null. If ids repeat, the first match wins.
        return options.stream()
                .filter(option -> option != null && Objects.equals(option.getId(), optionId))
                .findFirst()
                .orElse(null);
    }

    /**
     * JsonIgnore keeps this derived flag out of the JSON, where Jackson would otherwise add an
     * emptyOptions property.
     */
    @JsonIgnore
    public boolean isEmptyOptions() {
        return options == null || options.isEmpty();
    }

    /**
     * Unset counts as objective.
     */
    public boolean isSubjective() {
        // Only an explicit TRUE counts. Because this getter returns a primitive, JSON written
        // through it shows false, never null, for an unset flag.
        return Boolean.TRUE.equals(subjective);
    }

    public void setSubjective(Boolean subjective) {
        this.subjective = subjective;
    }

    /**
     * Unset counts as required, as on the survey item itself.
     */
    public boolean isRequired() {
        // Only an explicit FALSE makes the item optional: null and TRUE both give true.
        return !Boolean.FALSE.equals(required);
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getPriority() {
        return priority;
    }

    public void setPriority(BigDecimal priority) {
        this.priority = priority;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public AuditDTO getAudit() {
        return audit;
    }

    public void setAudit(AuditDTO audit) {
        this.audit = audit;
    }

    public List<SurveyItemOptionDTO> getOptions() {
        return options;
    }

    public void setOptions(List<SurveyItemOptionDTO> options) {
        this.options = options;
    }

    public AttachAsset getAsset() {
        return asset;
    }

    public void setAsset(AttachAsset asset) {
        this.asset = asset;
    }
}
