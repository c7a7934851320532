/*
 * Holds one option of a survey item as a mutable bean for JSON, with chained with methods that set
 * a value and return the same object alongside plain getters and setters. It keeps no list and no
 * derived flags; the item that owns it finds it by id through SurveyItemDTO.getOption.
 */
package io.lanrara.common.presentation.component.field.survey;

import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An option of a multiple-choice survey item, as the survey builder sends and shows it.
 */
public class SurveyItemOptionDTO implements Serializable {

    /**
     * The key that SurveyItemDTO.getOption matches against; a null id is matched only by a null
     * lookup id.
     */
    private Long id;
    private String name;
    private String description;
    private BigDecimal priority;
    private AuditDTO audit;
    private AttachAsset asset;

    public SurveyItemOptionDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public SurveyItemOptionDTO withName(String name) {
        this.name = name;
        return this;
    }

    public SurveyItemOptionDTO withDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Stores the Integer as a BigDecimal of scale 0, so 4 becomes 4; null clears the priority.
     */
    public SurveyItemOptionDTO withPriority(Integer priority) {
        this.priority = priority == null ? null : BigDecimal.valueOf(priority);
        return this;
    }

    public SurveyItemOptionDTO withAudit(AuditDTO audit) {
        this.audit = audit;
        return this;
    }

    public SurveyItemOptionDTO withAsset(AttachAsset asset) {
        this.asset = asset;
        return this;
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

    public AuditDTO getAudit() {
        return audit;
    }

    public void setAudit(AuditDTO audit) {
        this.audit = audit;
    }

    public AttachAsset getAsset() {
        return asset;
    }

    public void setAsset(AttachAsset asset) {
        this.asset = asset;
    }
}
