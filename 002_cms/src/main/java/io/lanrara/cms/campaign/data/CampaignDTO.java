package io.lanrara.cms.campaign.data;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasAttributes;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasAvailableDateTime;
import io.lanrara.common.jpa.domain.template.presentation.HasExternalId;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDetailDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.CustomFieldSupport;
import io.lanrara.common.presentation.annotation.DataTransfer;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.annotation.OverrideMetadata;
import io.lanrara.common.presentation.annotation.UploadFile;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.annotation.ViewTab;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.DataManageType;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.type.TabEnumType;
import io.lanrara.common.util.EntityFieldHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lombok.Data;
import org.apache.commons.lang3.ArrayUtils;

/**
 * Lombok generates getters, setters and toString for the declared fields, but skips equals and
 * hashCode because the class writes its own. The Boolean fields get getDailyCampaign/getUseBoard
 * from Lombok, alongside the null-safe isDailyCampaign/isUseBoard below. The mass indexer names
 * the entity class by string, so renaming that class means editing this string too. Custom fields
 * are stored in the attributes property and linked back through campaignId.
 */
@Data
@AdminEntity(name = "Campaign",
             dataTransfer = @DataTransfer(
                 type = DataManageType.EXPORT_ONLY,
                 exportableFields = {
                     "name",
                     "priority",
                     "categoryType",
                     "availableAt",
                     "availableUntil",
                     "createdAt",
                     "active",
                 }
             ),
             massIndexer = @MassIndexer(indexer = "rcmCmsSearchIndexer",
                                        entityClassName = "io.lanrara.cms.campaign.Campaign"),
             serviceId = "CAMPAIGN",
             supportComment = true,
             customField = @CustomFieldSupport(value = "attributes",
                                               parentId = "campaignId",
                                               simpleAttribute = true),
             overrideFieldMetadata = {
                 @OverrideMetadata(
                     propertyName = "asset",
                     name = "Campaign_Asset",
                     fieldType = PresentationFieldType.IMAGE,
                     order = 390,
                     createForm = @CreateForm(
                         type = CreateFormType.OPTIONAL,
                         order = 800,
                         overridden = true
                     )
                 ),
                 @OverrideMetadata(
                     propertyName = "longDescription",
                     fieldType = PresentationFieldType.SOURCE_CODE
                 )
             })
public class CampaignDTO implements
                         Serializable,
                         HasId<CampaignDTO>,
                         HasExternalId<CampaignDTO>,
                         HasAlias<CampaignDTO>,
                         HasAudit<CampaignDTO>,
                         HasActive<CampaignDTO>,
                         HasTenantAlias<CampaignDTO>,
                         HasPriority<CampaignDTO>,
                         HasAttributes<CampaignDTO>,
                         HasAvailableDateTime<CampaignDTO>,
                         HasNameDetailDescription<CampaignDTO>,
                         HasAsset<CampaignDTO> {
    // Nullable at the Java level even though the form marks it required with default "false";
    // isDailyCampaign turns null into false. ADD_ONLY means the value can be set at creation but
    // not edited afterwards, which is the same for every ADVANCED-group restriction field below.
    @AdminField(
        name = "Campaign_DailyCampaign",
        order = 1000,
        group = @ViewFieldGroup(type = GroupEnumType.ADVANCED),
        fieldType = PresentationFieldType.BOOLEAN,
        required = true,
        defaultValue = "false",
        helpText = "Campaign_DailyCampaign_HelpText",
        modifiableType = ModifiableType.ADD_ONLY,
        createForm = @CreateForm(
            type = CreateFormType.RESTRICTION,
            order = 1000
        )
    )
    protected Boolean dailyCampaign;
    // The form pre-fills 1 and applies a minimum of "1", but nothing in this class enforces either
    // value, so a DTO built in code can hold null, 0 or a negative count.
    @AdminField(
        name = "Campaign_ParticipateCount",
        order = 1010,
        group = @ViewFieldGroup(type = GroupEnumType.ADVANCED),
        fieldType = PresentationFieldType.INTEGER,
        minLength = "1",
        defaultValue = "1",
        helpText = "Campaign_ParticipateCount_HelpText",
        modifiableType = ModifiableType.ADD_ONLY,
        createForm = @CreateForm(
            type = CreateFormType.RESTRICTION,
            order = 1010
        )
    )
    protected Integer participateCount;
    // Unlike participateCount, this has no default, so a campaign created without it keeps null
    // here.
    @AdminField(
        name = "Campaign_MaxParticipateCount",
        order = 1020,
        group = @ViewFieldGroup(type = GroupEnumType.ADVANCED),
        fieldType = PresentationFieldType.INTEGER,
        helpText = "Campaign_MaxParticipateCount_HelpText",
        modifiableType = ModifiableType.ADD_ONLY,
        createForm = @CreateForm(
            type = CreateFormType.RESTRICTION,
            order = 1020
        )
    )
    protected Integer maxParticipateCount;
    @AdminField(
        name = "Campaign_MaxParticipateCountPerDay",
        order = 1030,
        group = @ViewFieldGroup(type = GroupEnumType.ADVANCED),
        fieldType = PresentationFieldType.INTEGER,
        helpText = "Campaign_MaxParticipateCountPerDay_HelpText",
        modifiableType = ModifiableType.ADD_ONLY,
        createForm = @CreateForm(
            type = CreateFormType.RESTRICTION,
            order = 1030
        )
    )
    protected Integer maxParticipateCountPerDay;
    @AdminField(
        name = "Campaign_MaxAttemptCountPerDay",
        order = 1040,
        group = @ViewFieldGroup(type = GroupEnumType.ADVANCED),
        fieldType = PresentationFieldType.INTEGER,
        helpText = "Campaign_MaxAttemptCountPerDay_HelpText",
        modifiableType = ModifiableType.ADD_ONLY,
        createForm = @CreateForm(
            type = CreateFormType.RESTRICTION,
            order = 1040
        )
    )
    protected Integer maxAttemptCountPerDay;
    @AdminField(
        name = "Campaign_MaxCountPerUser",
        order = 1050,
        group = @ViewFieldGroup(type = GroupEnumType.ADVANCED),
        fieldType = PresentationFieldType.INTEGER,
        helpText = "Campaign_MaxCountPerUser_HelpText",
        modifiableType = ModifiableType.ADD_ONLY,
        createForm = @CreateForm(
            type = CreateFormType.RESTRICTION,
            order = 1050
        )
    )
    protected Integer maxCountPerUser;
    // The choices come from the option list registered under the key campaignCategoryType rather
    // than from a Java enum, so any string can be stored here. It is the only field here marked
    // ALWAYS, so it can still be changed after creation, and it is also shown in the record header
    // at position 400.
    @AdminField(
        name = "Campaign_CategoryType",
        order = 1160,
        fieldType = PresentationFieldType.ENUMERATION,
        enumeration = @Enumeration(customOptionKey = "campaignCategoryType"),
        modifiableType = ModifiableType.ALWAYS,
        helpText = "Campaign_CategoryType_HelpText",
        createForm = @CreateForm(
            type = CreateFormType.OPTIONAL,
            order = 1160
        ),
        headerField = @HeaderField(order = 400)
    )
    protected String categoryType;
    // Optional at creation with default "false"; a null value reads as false through isUseBoard,
    // and equals compares it the same way.
    @AdminField(
        name = "Campaign_UseBoard",
        order = 1170,
        group = @ViewFieldGroup(type = GroupEnumType.ADVANCED),
        fieldType = PresentationFieldType.BOOLEAN,
        defaultValue = "false",
        helpText = "Campaign_UseBoard_HelpText",
        modifiableType = ModifiableType.ADD_ONLY,
        tab = @ViewTab(type = TabEnumType.ADVANCED),
        createForm = @CreateForm(
            type = CreateFormType.OPTIONAL,
            order = 1170
        )
    )
    protected Boolean useBoard;
    // Starts as an empty mutable list so that addAssets can append at once. The limit of five
    // uploads comes from the upload widget; this list itself accepts any number of entries.
    @AdminField(
        name = "Campaign_Assets",
        order = 1200,
        fieldType = PresentationFieldType.UPLOAD_MULTIPLE,
        uploadFile = @UploadFile(maxUploadCount = "5"),
        tab = @ViewTab(type = TabEnumType.MEDIA),
        createForm = @CreateForm(
            type = CreateFormType.OPTIONAL,
            order = 1200
        )
    )
    private List<AttachAsset> assets = new ArrayList<>();

    // Field initialisers still run here, so assets starts as an empty list and every other
    // declared field is null.
    public CampaignDTO() {
    }

    // Java runs the field initialisers before this body, so parse starts with assets already set
    // to an empty list. How fields are copied from the entity is left entirely to
    // EntityFieldHelper.parse.
    public CampaignDTO(Object entity) {
        EntityFieldHelper.parse(this, entity);
    }

    // Each with* method assigns one field and returns this, so calls chain, for example new
    // CampaignDTO().withDailyCampaign(true).withParticipateCount(3). Null is stored as given.
    public CampaignDTO withParticipateCount(Integer effectiveCount) {
        this.participateCount = effectiveCount;
        return this;
    }

    public CampaignDTO withMaxParticipateCount(Integer maxCount) {
        this.maxParticipateCount = maxCount;
        return this;
    }

    public CampaignDTO withMaxParticipateCountPerDay(Integer maxCountPerDay) {
        this.maxParticipateCountPerDay = maxCountPerDay;
        return this;
    }

    public CampaignDTO withMaxCountPerUser(Integer maxCountPerUser) {
        this.maxCountPerUser = maxCountPerUser;
        return this;
    }

    public CampaignDTO withDailyCampaign(Boolean dailyCampaign) {
        this.dailyCampaign = dailyCampaign;
        return this;
    }

    public CampaignDTO withMaxAttemptCountPerDay(Integer maxAttemptCountPerDay) {
        this.maxAttemptCountPerDay = maxAttemptCountPerDay;
        return this;
    }

    public CampaignDTO withCategoryType(String categoryType) {
        this.categoryType = categoryType;
        return this;
    }

    public CampaignDTO withUseBoard(Boolean useBoard) {
        this.useBoard = useBoard;
        return this;
    }

    // Maps null to false so callers get a primitive boolean without a null check: null gives
    // false, TRUE gives true.
    public boolean isUseBoard() {
        return useBoard == null ? false : useBoard;
    }

    public boolean isDailyCampaign() {
        return dailyCampaign == null ? false : dailyCampaign;
    }

    // Stores the caller's list reference as it is. A later addAssets therefore appends to that
    // same list, and needs it to be non-null and modifiable.
    public CampaignDTO withAssets(List<AttachAsset> assets) {
        this.assets = assets;
        return this;
    }

    // A null or empty varargs array leaves the list untouched. Otherwise the assets are appended
    // in argument order and duplicates are kept; for example, addAssets(a, a) adds two entries.
    public CampaignDTO addAssets(AttachAsset ... assets) {
        if (ArrayUtils.isNotEmpty(assets)) {
            this.assets.addAll(Arrays.asList(assets));
        }
        return this;
    }

    // Uses instanceof, so an instance of a subclass can be equal to a plain CampaignDTO.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CampaignDTO)) {
            return false;
        }
        CampaignDTO that = (CampaignDTO) o;
        // useBoard is compared through isUseBoard, so null and false count as equal. dailyCampaign
        // is compared through the raw getter, so null and false differ. Assets are compared in
        // list order.
        return Objects.equals(getId(), that.getId())
               && Objects.equals(getExternalId(), that.getExternalId())
               && Objects.equals(getAlias(), that.getAlias())
               && Objects.equals(getAudit(), that.getAudit())
               && Objects.equals(isActive(), that.isActive())
               && Objects.equals(getTenantAlias(), that.getTenantAlias())
               && Objects.equals(getPriority(), that.getPriority())
               && Objects.equals(getAvailableAt(), that.getAvailableAt())
               && Objects.equals(getAvailableUntil(), that.getAvailableUntil())
               && Objects.equals(getName(), that.getName())
               && Objects.equals(getDescription(), that.getDescription())
               && Objects.equals(getLongDescription(), that.getLongDescription())
               && Objects.equals(getAsset(), that.getAsset())
               && Objects.equals(getDailyCampaign(), that.getDailyCampaign())
               && Objects.equals(getParticipateCount(), that.getParticipateCount())
               && Objects.equals(getMaxParticipateCount(), that.getMaxParticipateCount())
               && Objects.equals(getMaxParticipateCountPerDay(), that.getMaxParticipateCountPerDay())
               && Objects.equals(getMaxAttemptCountPerDay(), that.getMaxAttemptCountPerDay())
               && Objects.equals(getMaxCountPerUser(), that.getMaxCountPerUser())
               && Objects.equals(getCategoryType(), that.getCategoryType())
               && Objects.equals(isUseBoard(), that.isUseBoard())
               && Objects.equals(getAssets(), that.getAssets());
    }

    // Hashes only the fields declared in this class, a subset of those equals compares, so equal
    // objects still get equal hashes. Two DTOs that differ only in id or name get the same hash
    // and are told apart by equals.
    @Override
    public int hashCode() {
        return Objects.hash(
            getDailyCampaign(),
            getParticipateCount(),
            getMaxParticipateCount(),
            getMaxParticipateCountPerDay(),
            getMaxAttemptCountPerDay(),
            getMaxCountPerUser(),
            getCategoryType(),
            isUseBoard(),
            getAssets()
        );
    }
}
