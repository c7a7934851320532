/*
 * Stores the source code of a popup for one device type, as a row that points to its popup.
 * Popup.create and Popup.update make instances through create and put each into the popup's
 * content map under the same device-type string stored here. The text itself is held through the
 * Contents template.
 */
package io.lanrara.cms.popup.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Contents;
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
 * 팝업에서 사용하는 소스 코드 엔티티
 * + Device 정보를 따로 저장해서 Device 별로 소스 코드를 다르게 가져갈 수 있다.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_POPUP_CONTENT")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "popup-entity")
@Description(name = "팝업 소스 코드", comment = "팝업 내용에 대한 소스 코드")
public class PopupContent implements EssentialEntity<PopupContent>, Contents<PopupContent> {
	@Id
	@IdGenerator
	protected Long id;// 시스템 고유 Id

	/**
	 * Required link to the owning popup; refreshing this content also refreshes the popup. The
	 * popup's content map is the inverse side.
	 */
	@ManyToOne(targetEntity = Popup.class, cascade = CascadeType.REFRESH, optional = false)
	@JoinColumn(name = "POPUP_ID")
	@IndexField
	@Description(name = "팝업 ID", comment = "팝업 정보")
	protected Popup popup;

	/**
	 * Stored as the string from DeviceType.getType(); it doubles as this entity's key in the
	 * popup's content map.
	 */
	@Column(name = "DEVICE_TYPE")
	@IndexField
	@Description(name = "디바이스 유형", comment = "디바이스 유형. DeviceType 참고")
	protected String deviceType; // 디바이스 유형

	protected PopupContent() {
	}

	/**
	 * Sets the back-reference, the device-type string and the text, and returns an unsaved entity.
	 * A null deviceType fails on getType() before anything is stored.
	 */
	public static PopupContent create(Popup popup, DeviceType deviceType,
			String content) {
		var popupContent = new PopupContent();
		popupContent.setPopup(popup);
		popupContent.setDeviceType(deviceType.getType());
		popupContent.setContent(content);
		return popupContent;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof PopupContent that)) return false;
		// Equal when id, popup and device type match; the text is not compared. The popup is
		// compared with Popup.equals, which ignores child maps, so no cycle arises.
		return Objects.equals(this.getId(),
				that.getId()) && Objects.equals(this.getPopup(), that.getPopup()) && Objects.equals(this.getDeviceType(),
				that.getDeviceType());
	}

	/**
	 * Turns the stored string back into a DeviceType through EnumTypeUtil; the column holds the
	 * string.
	 */
	public DeviceType getDeviceEnumType() {
		return EnumTypeUtil.getEnumType(DeviceType.class, this.deviceType);
	}

	@Override
	public int hashCode() {
		// Hashes the popup through Popup.hashCode, which uses only that popup's scalar fields and
		// id, not its children.
		return Objects.hash(this.getId(), this.getPopup(), this.getDeviceType());
	}

	@Override
	public String toString() {
		// Prints only the popup id; printing the popup itself would call back into this method
		// through Popup.toString.
		return new ToStringBuilder(this)
				.append("id", id)
				.append("popup", popup.getId())
				.append("title", this.getTitle())
				.append("content", this.getContent())
				.append("deviceType", deviceType)
				.append("audit", this.getAudit())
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
