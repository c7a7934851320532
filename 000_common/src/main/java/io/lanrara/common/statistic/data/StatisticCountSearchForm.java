package io.lanrara.common.statistic.data;

import io.lanrara.common.web.request.data.SearchForm;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDate;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * The period and services a count statistic covers. serviceAlias may name several aliases,
 * separated by commas.
 */
@Getter
@Setter
public class StatisticCountSearchForm extends SearchForm<StatisticCountSearchForm> {

    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE)
    protected LocalDate dateAt;

    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE)
    protected LocalDate dateAtUntil;

    protected List<String> serviceIds;

    protected String serviceAlias;

    /**
     * A key naming every criterion, so two forms share a key only when they ask for the same
     * counts.
     */
    @JsonIgnore
    public String getCacheKey() {
        return "count-dateAt:" + dateAt + ",dateAtUntil:" + dateAtUntil + ",serviceIds:" + serviceIds + ",serviceAlias:" + serviceAlias;
    }
}
