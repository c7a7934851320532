package io.lanrara.common.web.request.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * What an export writes: the rows the search form finds (or only the selected items), and the
 * columns asked for, as property name to header label; the exporter writes them in its own order. In JSON the search form names its
 * class in "@class", so the service reads the form the export was asked with.
 */
@Getter
@Setter
@NoArgsConstructor
public class DataExportRequest<F extends SearchForm<?>> {

    @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
    private F searchForm;

    private LinkedHashMap<String, String> properties = new LinkedHashMap<>();

    /**
     * Ids or identifiers of the rows to export; when empty, the search form decides.
     */
    private List<String> selectedItemIds = new ArrayList<>();

    public DataExportRequest(F searchForm, Map<String, String> properties) {
        this.searchForm = searchForm;
        this.properties = properties == null ? new LinkedHashMap<>() : new LinkedHashMap<>(properties);
    }

    /**
     * Of the properties an exporter writes, in its order: the first (the row's key) always, the
     * others where they were asked for.
     */
    public List<String> getWrittenProperties(String... written) {
        List<String> propertyNames = new ArrayList<>(List.of(written));
        propertyNames.removeIf(property -> !property.equals(written[0]) && !properties.containsKey(property));
        return propertyNames;
    }

    /**
     * The header of each property: the label asked for, or else the property's name.
     */
    public List<String> getHeaders(List<String> propertyNames) {
        return propertyNames.stream().map(property -> properties.getOrDefault(property, property)).toList();
    }
}
