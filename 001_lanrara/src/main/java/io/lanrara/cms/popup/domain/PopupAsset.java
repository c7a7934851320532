/*
 * Stores one asset of a popup for one device type, as a row that points to its popup. Popup.create
 * and Popup.update make instances through create and put each into the popup's asset map under the
 * same device-type string stored here. The asset itself is held through the AssetMapping template.
 */
package io.lanrara.cms.popup.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.DeviceType;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 팝업에서 사용하는 Asset 엔티티
 * + Device 정보를 따로 저장해서 Device 별로 Asset 을 다르게 가져갈 수 있다.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_POPUP_ASSET")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "popup-entity")
@Description(name = "팝업 이미지", comment = "팝업 사용하는 ASSET 이미지")
public class PopupAsset implements EssentialEntity<PopupAsset>, AssetMapping<PopupAsset> {
	@Id
	@IdGenerator
	protected Long id;// 시스템 고유 Id

	/**
	 * Required link to the owning popup. Refreshing this asset also refreshes the popup, and the
	 * popup's asset map is the inverse side of this relation.
	 */
	@ManyToOne(targetEntity = Popup.class, cascade = CascadeType.REFRESH, optional = false)
	@JoinColumn(name = "POPUP_ID")
	@IndexField
	@Description(name = "팝업 ID", comment = "팝업 정보")
	protected Popup popup;

	/**
	 * Stored as the string from DeviceType.getType(); the popup's asset map uses this value as its
	 * key.
	 */
	@Column(name = "DEVICE_TYPE")
	@IndexField
	@Description(name = "디바이스 유형", comment = "디바이스 유형. DeviceType 참고")
	protected String deviceType; // 디바이스 유형

	protected PopupAsset() {
	}

	/**
	 * Sets the back-reference, the device-type string and the asset, and returns an unsaved
	 * entity. A null deviceType would fail on getType() before anything is stored.
	 */
	public static PopupAsset create(Popup popup, DeviceType deviceType,
			AttachAsset asset) {
		var popupAsset = new PopupAsset();
		popupAsset.setPopup(popup);
		popupAsset.setDeviceType(deviceType.getType());
		popupAsset.setAsset(asset);
		return popupAsset;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Equal when id, owning popup id and asset match; the device type is not compared.
		// getPopup() must be non-null on both sides.
		if (!(o instanceof PopupAsset that)) return false;
		return Objects.equals(this.getId(),
				that.getId()) && Objects.equals(this.getPopup().getId(),
				that.getPopup().getId()) && Objects.equals(this.getAsset(), that.getAsset());
	}

	/**
	 * Turns the stored string back into a DeviceType through EnumTypeUtil; the mapped value is the
	 * string, not the enum.
	 */
	public DeviceType getDeviceEnumType() {
		return EnumTypeUtil.getEnumType(DeviceType.class, this.deviceType);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.getId(), this.getPopup().getId(), this.getAsset());
	}

	@Override
	public String toString() {
		// Prints only the popup id rather than the popup, which keeps Popup.toString from
		// recursing through its asset map.
		return new ToStringBuilder(this)
				.append("id", id)
				.append("popup", popup.getId())
				.append("deviceTyp", deviceType)
				.append("asset", this.getAsset())
				.toString();
	}

	@Override
	public Long getId() {
		return id;
	}

	public Popup getPopup() {
		return popup;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setPopup(final Popup popup) {
		this.popup = popup;
	}

	public void setDeviceType(final String deviceType) {
		this.deviceType = deviceType;
	}
}
