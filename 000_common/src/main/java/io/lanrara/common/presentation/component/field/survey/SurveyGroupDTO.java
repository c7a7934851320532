/*
 * Holds one survey group and its ordered items as a mutable bean that JSON can be read into and
 * written from through its getters and setters. The with and add methods set a value and return
 * the same object, so a group can be built in one chained expression, e.g. new
 * SurveyGroupDTO().withId(1L).withName("Page 1").addItem(item). Items keep the order in which they
 * were added.
 */
package io.lanrara.common.presentation.component.field.survey;

import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A group (page) of survey items, as the survey builder sends and shows it.
 */
public class SurveyGroupDTO implements Serializable {

    private Long id;
    private String name;
    private String description;
    private BigDecimal priority;
    private AuditDTO audit;
    private AttachAsset asset;
    /**
     * Starts as an empty list so addItem works on a new object. After setItems(null), addItem
     * throws NullPointerException, while isEmptyItems still answers true.
     */
    private List<SurveyItemDTO> items = new ArrayList<>();

    public SurveyGroupDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public SurveyGroupDTO withName(String name) {
        this.name = name;
        return this;
    }

    public SurveyGroupDTO withDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Takes an Integer and stores it as a BigDecimal of scale 0, so 3 becomes 3; null stays null.
     * Fractional priorities can only come in through setPriority.
     */
    public SurveyGroupDTO withPriority(Integer priority) {
        this.priority = priority == null ? null : BigDecimal.valueOf(priority);
        return this;
    }

    public SurveyGroupDTO withAudit(AuditDTO audit) {
        this.audit = audit;
        return this;
    }

    public SurveyGroupDTO withAsset(AttachAsset asset) {
        this.asset = asset;
        return this;
    }

    public SurveyGroupDTO addItem(SurveyItemDTO item) {
        items.add(item);
        return this;
    }

    /**
     * JsonIgnore keeps this derived flag out of the JSON; without it Jackson would treat the
     * is-getter as an emptyItems property.
     */
    @JsonIgnore
    public boolean isEmptyItems() {
        return items == null || items.isEmpty();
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

    /**
     * Returns the held list itself, not a copy, so changes made through it change this group.
     */
    public List<SurveyItemDTO> getItems() {
        return items;
    }

    public void setItems(List<SurveyItemDTO> items) {
        this.items = items;
    }

    public AttachAsset getAsset() {
        return asset;
    }

    public void setAsset(AttachAsset asset) {
        this.asset = asset;
    }
}
