/*
 * Maps one popup window to a database row and a search index entry. The popup's per-device source
 * code and assets live in two child maps, keyed by the device-type string. create builds a new
 * popup from a PopupCreateForm, and update overwrites an existing one from a PopupUpdateForm. Both
 * fill the scalar fields first, then add one child per form map entry, each child pointing back to
 * this popup. Because both relations cascade all operations and remove orphans, changing the maps
 * here is what later inserts or deletes child rows when the persistence context flushes.
 */
package io.lanrara.cms.popup.domain;

import io.lanrara.cms.popup.data.PopupCreateForm;
import io.lanrara.cms.popup.data.PopupUpdateForm;
import io.lanrara.cms.popup.service.PopupDisplayTypeValueBridge;
import io.lanrara.cms.popup.service.type.PopupDisplayType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.DisplayTemplate;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SimpleAttributes;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.template.UrlMapping;
import io.lanrara.common.jpa.domain.type.ScreenPositionType;
import io.lanrara.common.search.bridge.ScreenPositionTypeValueBridge;
import io.lanrara.common.util.type.DeviceType;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.MapKey;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * + 유저가 웹 페이지의 특정 화면 위치에서 대해 접근/접속하면 자동으로 보이는 window
 * + 보통 새 창, 작은 창 띄우기 등의 기능을 지원
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_POPUP")
@Indexed// 검색을 위한 정보를 수집
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "popup-entity")
@Description(name = "팝업", comment = "팝업")
public class Popup implements EssentialEntity<Popup>, SoftDelete<Popup>, Priority<Popup>, TenantAlias<Popup>,
		Alias<Popup>, UrlMapping<Popup>, SimpleAttributes<Popup>, TagsMapping<Popup>, NameDescription<Popup>,
		DisplayTemplate<Popup>, AvailableDatetime<Popup> {
	@Id
	@IdGenerator
	protected Long id;// 시스템 고유 Id

	/**
	 * Indexed as a keyword through ScreenPositionTypeValueBridge, so a search matches the whole
	 * converted value rather than tokens of it.
	 */
	@Column(name = "SCREEN_POSITION_TYPE")
	@KeywordField(valueBridge = @ValueBridgeRef(type = ScreenPositionTypeValueBridge.class))
	@Description(name = "팝업 위치", comment = "팝업이 디스플레이 되는 화면의 위치. ScreenPositionType 참고")
	protected ScreenPositionType screenPositionType;// 화면 위치

	@Column(name = "POPUP_DISPLAY_TYPE")
	@KeywordField(valueBridge = @ValueBridgeRef(type = PopupDisplayTypeValueBridge.class))
	@Description(name = "디바이스 별 팝업 노출 형태", comment = "팝업을 디바이스 별로 구분지어 노출시킬 때 해당 정보를 사용한다"
			+ ". PC_ONLY(PC), MOBILE_ONLY(Mobile Web), MOBILE_APP(Mobile App), BOTH(All) 선택할 수 있다.")
	protected PopupDisplayType popupDisplayType; // 디스플레이 타입

	/**
	 * Kept as a nullable Boolean; code that needs a plain flag reads it through isMatchUrl, which
	 * turns null into false.
	 */
	@Column(name = "IS_MATCH_URL")
	@GenericField
	@Description(name = "URL 매치 여부", comment = "URL 이 정확히 일치할 때만 표시할 것인지(equal 검색)," +
			" 특정 URL 의 하위 URL 에 전부 표시할 것인지(like 검색)")
	protected Boolean matchUrl;

	/**
	 * create and update copy this flag and fill both child maps from the form whatever the flag
	 * holds; nothing in this class ties the two together.
	 */
	@Column(name = "IS_USE_ASSET")
	@Description(name = "Asset 사용 여부", comment = "소스 코드 대신 Asset 을 사용하여 팝업을 노출시킬지 여부")
	protected Boolean useAsset;

	@OneToMany(targetEntity = PopupContent.class, mappedBy = "popup", cascade = CascadeType.ALL, orphanRemoval = true)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "popup-collection")
	@BatchSize(size = 20)
	@MapKey(name = "deviceType")
	@Description(name = "소스 코드", comment = "useAsset 값이 False 일 경우 소스 코드 정보를 입력한다. DeviceType 별로 " +
			"소스 코드가 달라질 수 있기 때문에 키/밸류의 값으로 저장된다.")
	protected Map<String, PopupContent> popupContents = new HashMap<>();

	/**
	 * Keyed and cached exactly like popupContents, with the same rule that the map key equals the
	 * asset's deviceType string.
	 */
	@OneToMany(targetEntity = PopupAsset.class, mappedBy = "popup", cascade = CascadeType.ALL, orphanRemoval = true)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "popup-collection")
	@BatchSize(size = 20)
	@MapKey(name = "deviceType")
	@Description(name = "Asset 정보", comment = "useAsset 값이 True 일 경우 Asset 을 입력한다. DeviceType 별로 " +
			"Asset 이 달라질 수 있기 때문에 키/밸류의 값으로 저장된다.")
	protected Map<String, PopupAsset> popupAssets = new HashMap<>();

	/**
	 * JPA needs a no-argument constructor; it is protected so other code builds popups through
	 * create.
	 */
	protected Popup() {
	}

	/**
	 * BooleanUtils.toBoolean maps null and false to false. So a popup whose matchUrl was never set
	 * behaves as a prefix (like) match.
	 */
	public boolean isMatchUrl() {
		return BooleanUtils.toBoolean(this.matchUrl);
	}

	/**
	 * Sets every scalar field from the form, then the child maps; active is not set here, unlike
	 * in update. The popup is not persisted here, and its id stays null until the caller saves it.
	 */
	public static Popup create(PopupCreateForm form) {
		var popup = new Popup();
		popup.setMatchUrl(form.getMatchUrl());
		popup.setScreenPositionType(form.getScreenPositionType());
		popup.setUrl(form.getUrl());
		popup.setPriority(form.getPriority());
		popup.setTenantAlias(form.getTenantAlias());
		popup.setAvailableAt(form.getAvailableAt());
		popup.setAvailableUntil(form.getAvailableUntil());
		popup.setDescription(form.getDescription());
		popup.setName(form.getName());
		popup.setSimpleAttributes(form.getAttributes());
		popup.setTemplatePath(form.getTemplatePath());
		popup.setTags(form.getTags());
		popup.setPopupDisplayType(form.getPopupDisplayType());
		popup.setAlias(form.getAlias());
		popup.setUseAsset(form.getUseAsset());
		// MapUtils.isNotEmpty is false for both a null and an empty form map, so either leaves the
		// child map empty.
		if (MapUtils.isNotEmpty(form.getPopupAssets())) {
			for (Map.Entry<DeviceType, AttachAsset> entry : form.getPopupAssets().entrySet()) {
				var popupAsset = PopupAsset.create(popup, entry.getKey(),
						entry.getValue());
				// For example, a form entry whose DeviceType.getType() returns the string T gives
				// an asset storing deviceType T, put under key T.
				popup.getPopupAssets().put(entry.getKey().getType(), popupAsset);
			}
		}

		if (MapUtils.isNotEmpty(form.getPopupContents())) {
			for (Map.Entry<DeviceType, String> entry : form.getPopupContents().entrySet()) {
				var popupContent = PopupContent.create(popup, entry.getKey(),
						entry.getValue());
				popup.getPopupContents().put(entry.getKey().getType(), popupContent);
			}
		}

		return popup;
	}

	/**
	 * Copies the same scalar fields as create plus active, but leaves tenantAlias and alias as
	 * they were. The child maps are rebuilt from scratch rather than merged.
	 */
	public void update(PopupUpdateForm form) {
		this.setMatchUrl(form.getMatchUrl());
		this.setScreenPositionType(form.getScreenPositionType());
		this.setUrl(form.getUrl());
		this.setPriority(form.getPriority());
		this.setAvailableAt(form.getAvailableAt());
		this.setAvailableUntil(form.getAvailableUntil());
		this.setDescription(form.getDescription());
		this.setName(form.getName());
		this.setSimpleAttributes(form.getAttributes());
		this.setTemplatePath(form.getTemplatePath());
		this.setTags(form.getTags());
		this.setPopupDisplayType(form.getPopupDisplayType());
		this.setActive(form.isActive());
		this.setUseAsset(form.getUseAsset());

		// Clearing before re-adding lets orphan removal delete every previous child row on flush.
		// The re-added children are new entities with null ids, even when a device type keeps the
		// same content.
		this.getPopupContents().clear();
		this.getPopupAssets().clear();

		// As in create, a null or empty form map leaves the just-cleared map empty, so all
		// children of that kind are removed.
		if (MapUtils.isNotEmpty(form.getPopupAssets())) {
			for (Map.Entry<DeviceType, AttachAsset> entry : form.getPopupAssets().entrySet()) {
				var popupAsset = PopupAsset.create(this, entry.getKey(),
						entry.getValue());
				this.getPopupAssets().put(entry.getKey().getType(), popupAsset);
			}
		}

		if (MapUtils.isNotEmpty(form.getPopupContents())) {
			for (Map.Entry<DeviceType, String> entry : form.getPopupContents().entrySet()) {
				var popupContent = PopupContent.create(this, entry.getKey(),
						entry.getValue());
				this.getPopupContents().put(entry.getKey().getType(), popupContent);
			}
		}
	}

	/**
	 * Compares id, screen position, match flag, tenant alias, url and the availability window;
	 * name, tags and child maps are ignored. matchUrl is compared through isMatchUrl, so null and
	 * false count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Popup popup)) return false;
		return Objects.equals(this.getId(),
				popup.getId()) && Objects.equals(this.getScreenPositionType(),
				popup.getScreenPositionType()) && Objects.equals(this.isMatchUrl(), popup.isMatchUrl()) &&
				Objects.equals(this.getTenantAlias(),
						popup.getTenantAlias()) && Objects.equals(this.getUrl(),
				popup.getUrl()) && Objects.equals(this.getAvailableAt(),
				popup.getAvailableAt()) && Objects.equals(this.getAvailableUntil(),
				popup.getAvailableUntil());
	}

	/**
	 * Uses the same fields as equals, so equal popups hash alike. Because id is included, a new
	 * popup's hash changes once the id is assigned.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(this.getId(), this.getScreenPositionType(), this.isMatchUrl(),
				this.getTenantAlias(),
				this.getUrl(), this.getAvailableAt(), this.getAvailableUntil());
	}

	@Override
	public String toString() {
		// Prints both child maps in full; each child's toString prints only the popup id, so the
		// output does not loop back into this method. Reading the maps may load child rows that
		// were not yet fetched.
		return new ToStringBuilder(this)
				.append("id", id)
				.append("screenPositionType", screenPositionType)
				.append("matchUrl", matchUrl)
				.append("tenantAlias", this.getTenantAlias())
				.append("name", this.getName())
				.append("description", this.getDescription())
				.append("url", this.getUrl())
				.append("tags", this.getTags())
				.append("templatePath", this.getTemplatePath())
				.append("availableAt", this.getAvailableAt())
				.append("availableUntil", this.getAvailableUntil())
				.append("popupContents", this.getPopupContents().toString())
				.append("popupAssets", this.getPopupAssets().toString())
				.append("audit", this.getAudit())
				.toString();
	}

	@Override
	public Long getId() {
		return id;
	}

	public ScreenPositionType getScreenPositionType() {
		return screenPositionType;
	}

	public PopupDisplayType getPopupDisplayType() {
		return popupDisplayType;
	}

	public Boolean getMatchUrl() {
		return matchUrl;
	}

	public Boolean getUseAsset() {
		return useAsset;
	}

	public Map<String, PopupContent> getPopupContents() {
		return popupContents;
	}

	public Map<String, PopupAsset> getPopupAssets() {
		return popupAssets;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setScreenPositionType(final ScreenPositionType screenPositionType) {
		this.screenPositionType = screenPositionType;
	}

	public void setPopupDisplayType(final PopupDisplayType popupDisplayType) {
		this.popupDisplayType = popupDisplayType;
	}

	public void setMatchUrl(final Boolean matchUrl) {
		this.matchUrl = matchUrl;
	}

	public void setUseAsset(final Boolean useAsset) {
		this.useAsset = useAsset;
	}

	/**
	 * Replaces the whole map reference. Each entry must already point to this popup and be keyed
	 * by its own deviceType, because nothing here checks either.
	 */
	public void setPopupContents(final Map<String, PopupContent> popupContents) {
		this.popupContents = popupContents;
	}

	public void setPopupAssets(final Map<String, PopupAsset> popupAssets) {
		this.popupAssets = popupAssets;
	}
}
