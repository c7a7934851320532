/*
 * Persistent scrap entity: a user-owned record pointing at an item of some service through a
 * service id and service entity id, with tenant alias, name, description, tags, url and simple
 * attributes mixed in from the template interfaces. Outside JPA and subclasses, instances come
 * from create, which validates a ScrapCreateForm and copies its fields. Later edits go through
 * update, which validates a ScrapUpdateForm and rewrites a narrower set of fields. Rows live in
 * T_SCRAP with joined inheritance, are cached read-write in the scrap-entity region and are
 * indexed for Hibernate Search.
 */
package io.lanrara.cms.scrap.domain;

import io.lanrara.cms.scrap.data.ScrapCreateForm;
import io.lanrara.cms.scrap.data.ScrapUpdateForm;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.ServiceMapping;
import io.lanrara.common.jpa.domain.template.SimpleAttributes;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.template.UrlMapping;
import io.lanrara.common.jpa.domain.template.UserMapping;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.Table;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;

@Entity
@Inheritance( strategy = InheritanceType.JOINED )
@Table( name = "T_SCRAP" )
@Indexed
@Cache( usage = CacheConcurrencyStrategy.READ_WRITE, region = "scrap-entity" )
@Description( name = "스크랩", comment = "스크랩. 스크랩은 ServiceMapping 이 되어 있기 때문에, 게시물과 댓글 뿐만 아니라, 필요한 서비스에서 언제든 연결해서 사용할 수 있다." )
public class Scrap implements EssentialEntity<Scrap>, TenantAlias<Scrap>, UserMapping<Scrap>, UrlMapping<Scrap>, ServiceMapping<Scrap>, NameDescription<Scrap>, TagsMapping<Scrap>, SimpleAttributes<Scrap> {
    @Id
    @IdGenerator
    protected Long id;
    /**
     * Indexed so that Hibernate Search queries can filter on it; ScrapManageServiceImpl names
     * scrapType as one of its search fields.
     */
    @Column( name = "SCRAP_TYPE" )
    @IndexField
    @Description( name = "스크랩 분류", comment = "프론트에서 스크랩 목록을 표시할 때 분류 목적으로 사용한다. 이 정보는 관리자도구의 커스텀옵션으로 관리된다. 커스텀옵션의 propertyName 은 scrapType 이다." )
    protected String scrapType;

    /**
     * No-argument constructor kept protected for JPA; application code builds scraps through
     * create.
     */
    protected Scrap() {
    }

    /**
     * Validation runs before anything is built, so an invalid form throws and no entity exists.
     * The owner is not read from the form but set by setCurrentUser. The service id and service
     * entity id arrive together through the form's service identifier.
     */
    public static Scrap create( ScrapCreateForm form ) throws Exception {
        form.validate();
        Scrap scrap = new Scrap();
        scrap.setScrapType( form.getScrapType() );
        scrap.setTenantAlias( form.getTenantAlias() );
        scrap.setCurrentUser();
        scrap.setName( form.getName() );
        scrap.setDescription( form.getDescription() );
        scrap.setSimpleAttributes( form.getAttributes() );
        scrap.setTags( form.getTags() );
        scrap.setUrl( form.getUrl() );
        scrap.setServiceIdentifier( form.getServiceIdentifier() );
        return scrap;
    }

    /**
     * Only name, description, scrap type and attributes change; tenant, user, url, tags and
     * service identifier keep their create-time values. A failing validation leaves the entity
     * untouched.
     */
    public void update( ScrapUpdateForm form ) throws Exception {
        form.validate();
        this.setName( form.getName() );
        this.setDescription( form.getDescription() );
        this.setScrapType( form.getScrapType() );
        this.setSimpleAttributes( form.getAttributes() );
    }

    /**
     * Equality uses id, scrap type, tenant alias, service id and service entity id, not name,
     * description, user or url, so two unsaved scraps with null ids and the same type, tenant and
     * target are equal.
     */
    @Override
    public boolean equals( Object o ){
        if( this == o ) return true;
        if( !(o instanceof Scrap) ) return false;
        Scrap scrap = (Scrap)o;
        return Objects.equals( getId(), scrap.getId() ) && Objects.equals( getScrapType(), scrap.getScrapType() ) && Objects.equals( getTenantAlias(), scrap.getTenantAlias() ) && Objects.equals( getServiceId(), scrap.getServiceId() ) && Objects.equals( getServiceEntityId(), scrap.getServiceEntityId() );
    }

    /**
     * Hashes the same five values as equals; since update can change scrapType, one object's hash
     * can change after it is placed in a hash-based collection.
     */
    @Override
    public int hashCode(){
        return Objects.hash( getId(), getScrapType(), getTenantAlias(), getServiceId(), getServiceEntityId() );
    }

    /**
     * Attributes and tags are left out of the printed form.
     */
    @Override
    public String toString(){
        return new ToStringBuilder( this )
                .append( "id", id )
                .append( "scrapType", scrapType )
                .append( "serviceId", getServiceId() )
                .append( "serviceEntityId", getServiceEntityId() )
                .append( "tenantAlias", getTenantAlias() )
                .append( "name", getName() )
                .append( "description", getDescription() )
                .append( "userId", getUserId() )
                .append( "url", getUrl() )
                .append( "audit", getAudit() )
                .toString();
    }

    @Override
    public Long getId(){
        return id;
    }

    public String getScrapType(){
        return scrapType;
    }

    public void setId( final Long id ){
        this.id = id;
    }

    public void setScrapType( final String scrapType ){
        this.scrapType = scrapType;
    }
}
