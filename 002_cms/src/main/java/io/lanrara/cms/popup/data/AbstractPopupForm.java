/*
 * Holds the popup form fields shared by subclasses, together with admin UI metadata. Each
 * @AdminField annotation gives a field its label key, order, group, default value and input type.
 * DerivedVisibleValue entries tell the admin UI which content and asset fields to show for a
 * chosen display type or asset flag. Lombok @Data supplies accessors, equals, hashCode and
 * toString. The with- and add-methods let a subclass that passes itself as T chain calls and keep
 * its type. Content and assets are kept per DeviceType in maps that start empty.
 */
package io.lanrara.cms.popup.data;

import io.lanrara.cms.popup.service.type.PopupDisplayType;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasAttributes;
import io.lanrara.common.jpa.domain.template.presentation.HasAvailableDateTime;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.presentation.HasTemplatePath;
import io.lanrara.common.jpa.domain.template.presentation.HasUrl;
import io.lanrara.common.jpa.domain.type.ScreenPositionType;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.DerivedVisibleValue;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.UploadFile;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.type.UploadFileType;
import io.lanrara.common.util.type.DeviceType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.BooleanUtils;

@Data
@NoArgsConstructor
public class AbstractPopupForm<T> implements Serializable,
    HasPriority<T>, HasUrl<T>, HasAttributes<T>, HasTags<T>, HasNameDescription<T>,
    HasTemplatePath<T>, HasAvailableDateTime<T> {

    /**
     * matchUrl is a Boolean so it can stay unset. Both isMatchUrl and getMatchUrl read null as
     * true, which matches the annotation's default of true.
     */
    @AdminField(name = "Popup_MatchUrl", helpText = "Popup_MatchUrl_HelpText", group = @ViewFieldGroup(type = GroupEnumType.URL), required = true, defaultValue = "true", order = 1110, fieldType = PresentationFieldType.BOOLEAN, createForm = @CreateForm(type = CreateFormType.OPTIONAL))
    protected Boolean matchUrl;

    /**
     * BOTH reveals the position field and both the PC and mobile content and asset fields. PC_ONLY
     * reveals the position plus the PC content and assets. MOBILE_ONLY and APP_ONLY reveal only
     * the mobile content and asset fields.
     */
    @AdminField(name = "Popup_DisplayType", order = 1100, defaultValue = "BOTH", required = true, enumeration = @Enumeration(enumType = "io.lanrara.cms.popup.service.type.PopupDisplayType"), fieldType = PresentationFieldType.ENUMERATION, group = @ViewFieldGroup(type = GroupEnumType.PROPERTY), createForm = @CreateForm(type = CreateFormType.REQUIRED), derivedVisible = {
        @DerivedVisibleValue(value = "BOTH", derivedPropertyName = {"screenPositionType", "popupContents", "popupAssets", "popupMobileContents", "popupMobileAssets"}),
        @DerivedVisibleValue(value = "PC_ONLY", derivedPropertyName = {"screenPositionType", "popupContents", "popupAssets"}),
        @DerivedVisibleValue(value = {"MOBILE_ONLY", "APP_ONLY"}, derivedPropertyName = {"popupMobileContents", "popupMobileAssets"})
    })
    protected PopupDisplayType popupDisplayType;

    @AdminField(name = "Popup_ScreenPositionType", order = 1200, defaultValue = "CENTER", required = true, dependentVisible = true, group = @ViewFieldGroup(type = GroupEnumType.PROPERTY), enumeration = @Enumeration(enumType = "io.lanrara.common.jpa.domain.type.ScreenPositionType"), fieldType = PresentationFieldType.ENUMERATION, createForm = @CreateForm(type = CreateFormType.REQUIRED))
    protected ScreenPositionType screenPositionType;

    /**
     * useAsset narrows that set further: true reveals the asset fields and false the content
     * fields, so the form shows either HTML content or image uploads, not both.
     */
    @AdminField(name = "Popup_UseAsset", helpText = "Popup_UseAsset_HelpText", order = 1300, fieldType = PresentationFieldType.BOOLEAN, createForm = @CreateForm(type = CreateFormType.REQUIRED), defaultValue = "false", required = true, group = @ViewFieldGroup(type = GroupEnumType.PROPERTY), derivedVisible = {
        @DerivedVisibleValue(value = "true", derivedPropertyName = {"popupAssets", "popupMobileAssets"}),
        @DerivedVisibleValue(value = "false", derivedPropertyName = {"popupContents", "popupMobileContents"})
    })
    protected Boolean useAsset;

    /**
     * Keyed by DeviceType so one popup can hold separate HTML for each device. addPopupContents
     * puts into this map, and a second put for the same device replaces the first.
     */
    @AdminField(name = "Popup_Contents", order = 1400, fieldType = PresentationFieldType.HTML, createForm = @CreateForm(type = CreateFormType.REQUIRED), group = @ViewFieldGroup(type = GroupEnumType.PROPERTY), dependentVisible = true)
    protected Map<DeviceType, String> popupContents = new HashMap<>();

    /**
     * Holds one uploaded image per DeviceType. The map starts empty, and withPopupAssets replaces
     * it by reference.
     */
    @AdminField(name = "Popup_Assets", order = 1500, dependentVisible = true, group = @ViewFieldGroup(type = GroupEnumType.PROPERTY), uploadFile = @UploadFile(fileType = UploadFileType.IMAGE), fieldType = PresentationFieldType.UPLOAD, createForm = @CreateForm(type = CreateFormType.REQUIRED))
    protected Map<DeviceType, AttachAsset> popupAssets = new HashMap<>();

    /**
     * Unset matchUrl reads as true here, as it does in getMatchUrl.
     */
    public boolean isMatchUrl() {
        return BooleanUtils
            .toBooleanDefaultIfNull(matchUrl, true);
    }

    // Unset matchUrl counts as true
    public Boolean getMatchUrl() {
        // Lombok does not generate getMatchUrl because it is declared here, so callers of the
        // getter also see true for an unset flag.
        return matchUrl == null ? true : matchUrl.booleanValue();
    }

    public T withScreenPositionType(final ScreenPositionType screenPositionType) {
        this.screenPositionType = screenPositionType;
        return (T) this;
    }

    public T withMatchUrl(final Boolean matchUrl) {
        this.matchUrl = matchUrl;
        return (T) this;
    }

    /**
     * Unlike the other with-methods, this returns the base type, so any chain continuing after it
     * sees only AbstractPopupForm methods.
     */
    public AbstractPopupForm<T> withPopupContents(final Map<DeviceType, String> popupContents) {
        this.popupContents = popupContents;
        return this;
    }

    public AbstractPopupForm<T> withPopupAssets(final Map<DeviceType, AttachAsset> popupAssets) {
        this.popupAssets = popupAssets;
        return this;
    }

    /**
     * Adds or replaces the content for one device in the map popupContents currently holds; two
     * calls with the same DeviceType keep only the second content.
     */
    public T addPopupContents(final DeviceType deviceType, final String content) {
        popupContents.put(deviceType, content);
        return (T) this;
    }

    public T addPopupAsset(final DeviceType deviceType, final AttachAsset asset) {
        popupAssets.put(deviceType, asset);
        return (T) this;
    }

    public T withPopupDisplayType(final PopupDisplayType popupDisplayType) {
        this.popupDisplayType = popupDisplayType;
        return (T) this;
    }

    public T withUseAsset(final Boolean useAsset) {
        this.useAsset = useAsset;
        return (T) this;
    }

}
