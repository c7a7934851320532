/*
 * Builds and changes a one-to-one inquiry ticket. The static create turns a create form and the
 * current user into a new, unreplied inquiry with a fresh ticket number. update rewrites the
 * editable fields while no reply exists, addMessage appends a chat message and updates the replied
 * and ask-more state, and updateView records a view after checking ownership. Ownership is proved
 * in two ways: inquiries without a user rely on the password given at creation, and owned
 * inquiries compare the requester's id with the owner's. Messages and attachments hold the
 * back-reference to this inquiry, so each one has its inquiry set before it is added to a list.
 */
package io.lanrara.cms.inquiry.domain;

import io.lanrara.cms.inquiry.data.InquiryCreateForm;
import io.lanrara.cms.inquiry.data.InquiryMessageForm;
import io.lanrara.cms.inquiry.data.InquiryUpdateForm;
import io.lanrara.cms.inquiry.service.InquiryServiceHelper;
import io.lanrara.cms.inquiry.service.InquiryTypeValueBridge;
import io.lanrara.cms.inquiry.service.exception.InquiryErrorType;
import io.lanrara.cms.inquiry.service.exception.InquiryException;
import io.lanrara.cms.inquiry.service.type.InquiryType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.Contents;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Hidden;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.jpa.domain.template.UserMapping;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

@Getter
@Setter
@Entity
@Table(name = "T_INQUIRY")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "inquiry-entity")
@Indexed
@Description(name = "1:1문의", comment = "1:1 문의를 생성하면 티켓번호가 생성되며 이는 관리자나 고객들에게 발부되는 번호이다. Zendesk 와 같이 외부 CS 솔루션과의 연동시 해당 티켓번호를 연동키로 사용할 수도 있다. 1:1 문의가 들어오게 되면 하위의 메세지(InquiryMessage) 정보를 이용하여 채팅형 질의응답을 진행할 수 있다.")
public class Inquiry implements EssentialEntity<Inquiry>, Hidden<Inquiry>, UserMapping<Inquiry>, SoftDelete<Inquiry>, Contents<Inquiry>, TagsMapping<Inquiry> {

  @Id
  @IdGenerator(separate = true)
  protected Long id;

  @GenericField
  @IndexField
  @Column(name = "TICKET_NUMBER")
  @Description(name = "티켓번호", comment = "티켓번호")
  protected String ticketNumber;

  @GenericField
  @Column(name = "NAME")
  @Description(name = "문의자 이름", comment = "문의한 사람 이름")
  protected String name;

  @GenericField
  @IndexField
  @Column(name = "PHONE_NUMBER")
  @Description(name = "문의자 전화번호", comment = "문의자 전화번호")
  protected String phoneNumber;

  @GenericField
  @IndexField
  @Column(name = "EMAIL_ADDRESS")
  @Description(name = "문의자 이메일", comment = "문의자 이메일")
  protected String emailAddress;

  /**
   * Required by create when no one is logged in. addMessage and updateView compare it with the
   * caller's value using StringUtils.equals, an exact, null-safe string match.
   */
  @Column(name = "PASSWORD")
  @Description(name = "문의자 비밀번호", comment = "비회원 등록 시 비밀번호. 작성 완료후 이메일/SMS 로 발송되는 ticketNumber 와 비밀번호를 이용해 현황을 조회할 수 있다.")
  protected String password;

  @KeywordField(valueBridge = @ValueBridgeRef(type = InquiryTypeValueBridge.class), name = "inquiryType")
  @IndexField
  @Column(name = "INQUIRY_TYPE")
  @Description(name = "문의 유형", comment = "문의 유형")
  protected InquiryType inquiryType;

  @KeywordField
  @IndexField
  @Column(name = "INQUIRY_DETAIL_TYPE")
  @Description(name = "문의 세부 유형", comment = "문의 세부 유형")
  protected String inquiryDetailType;

  /**
   * The column may be null, and isReplied reads null as false. addMessage sets it from the latest
   * message's reply flag, so a later customer message turns it back to false.
   */
  @GenericField
  @IndexField
  @Column(name = "IS_REPLIED")
  @Description(name = "답변 여부", comment = "문의에 대해 답변이 되었는지 여부")
  protected Boolean replied;

  @GenericField
  @IndexField
  @Column(name = "REPLIED_AT")
  @Description(name = "답변일", comment = "답변일")
  protected LocalDateTime repliedAt;

  @GenericField
  @IndexField
  @Column(name = "RECENT_REPLY_BY")
  @Description(name = "최근 답변자", comment = "최근 답변자")
  protected String recentRepliedBy; // 최근 답변자

  @GenericField
  @IndexField
  @Column(name = "IS_ASK_MORE")
  @Description(name = "추가 질문 여부", comment = "사용자의 추가적인 질문이 들어왔는지 여부")
  protected Boolean askMore; // 추가 질문 있음/없음

  @GenericField
  @IndexField
  @Column(name = "ASK_MORE_AT")
  @Description(name = "추가 질문 날짜", comment = "추가 질문 날짜")
  protected LocalDateTime askMoreAt;

  /**
   * updateView sets it only for anonymous or front-user viewers who pass the ownership check,
   * never for non-front users.
   */
  @GenericField
  @IndexField
  @Column(name = "LAST_VIEWED_AT")
  @Description(name = "확인 날짜", comment = "관리자가 질문한 내용을 확인한 날짜")
  protected LocalDateTime lastViewedAt;

  /**
   * Loaded eagerly with the inquiry. InquiryMessage.inquiry owns the link, and cascade with orphan
   * removal means messages are saved and deleted through this list.
   */
  @OneToMany(targetEntity = InquiryMessage.class, mappedBy = "inquiry", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "inquiry-collection")
  @BatchSize(size = 20)
  @Description(name = "답변/추가 질문 내용", comment = "답변/추가 질문 내용")
  protected List<InquiryMessage> messages = new ArrayList<>();

  /**
   * Uses the same ownership as messages, with the default lazy loading. update clears and refills
   * this list, and orphan removal deletes the rows that are dropped.
   */
  @OneToMany(targetEntity = InquiryAsset.class, mappedBy = "inquiry", cascade = CascadeType.ALL, orphanRemoval = true)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "board-collection")
  @BatchSize(size = 20)
  @Description(name = "1:1 문의 첨부 파일", comment = "1:1 문의 첨부 파일")
  private List<InquiryAsset> inquiryAssets = new ArrayList<>();

  /**
   * Kept for JPA. New inquiries are built through create.
   */
  protected Inquiry() {

  }

  /**
   * Both this and isAskMore read a null column as false through BooleanUtils.toBoolean.
   */
  public boolean isReplied() {
    return BooleanUtils.toBoolean(this.replied);
  }
  public boolean isAskMore() {
    return BooleanUtils.toBoolean(this.askMore);
  }

  /**
   * Validates the form first, then resolves the current user. A null user means an anonymous
   * visitor.
   */
  public static Inquiry create(InquiryCreateForm form) throws Exception {
    form.validate();

    User user = UserServiceHelper.getCurrentUserData();

    // An anonymous inquiry has no owner id, so its password is the only later proof of ownership
    // and must be given. Logged-in users may leave it empty.
    if(user == null && StringUtils.isEmpty(form.getPassword())) {
      throw new InquiryException("password", InquiryErrorType.NO_PASSWORD);
    }

    String name;
    // A name on the form wins. A blank one falls back to the logged-in user's name, and from an
    // anonymous visitor it ends in NO_NAME.
    if(StringUtils.isEmpty(form.getName())) {
      name = user != null ? user.getName() : null;
    } else {
      name = form.getName();
    }
    if(StringUtils.isEmpty(name)) {
      throw new InquiryException(InquiryErrorType.NO_NAME);
    }

    Inquiry inquiry = new Inquiry();

    inquiry.setName(name);
    inquiry.setInquiryType(form.getInquiryType());
    inquiry.setInquiryDetailType(form.getInquiryDetailType());
    inquiry.setHidden(form.isHidden());
    inquiry.setEmailAddress(form.getEmailAddress());
    inquiry.setPhoneNumber(form.getPhoneNumber());
    inquiry.setPassword(form.getPassword());
    // Every new inquiry draws a new ticket number; the number is never taken from the form.
    inquiry.setTicketNumber(InquiryServiceHelper.createNewTicketNumber());
    inquiry.setTitle(form.getTitle());
    inquiry.setContent(form.getContent());
    inquiry.setTags(form.getTags());
    inquiry.setUser(user);
    // Starts unreplied. askMore is left null, which isAskMore reads as false.
    inquiry.setReplied(false);

    // Attachments that fail validateAsset are skipped without error. Each kept attachment gets its
    // inquiry set, because InquiryAsset holds the foreign key.
    if ( CollectionUtils.isNotEmpty(form.getAssets()) ) {
      for ( AttachAsset asset : form.getAssets() ) {
        if ( asset.validateAsset() ) {
          InquiryAsset inquiryAsset = new InquiryAsset();
          inquiryAsset.setInquiry(inquiry);
          inquiryAsset.setAsset(asset);
          inquiry.getInquiryAssets().add(inquiryAsset);
        }
      }
    }

    return inquiry;
  }

  /**
   * Validates the form, then refuses any change once a reply exists. Name, password, ticket number
   * and owner are not touched here.
   */
  public void update(InquiryUpdateForm form) throws Exception {
    form.validate();
    if(isReplied()) {
      throw new InquiryException(InquiryErrorType.NO_MODIFIABLE);
    }

    this.setInquiryType(form.getInquiryType());
    this.setInquiryDetailType(form.getInquiryDetailType());
    this.setHidden(form.isHidden());
    this.setEmailAddress(form.getEmailAddress());
    this.setPhoneNumber(form.getPhoneNumber());
    this.setTitle(form.getTitle());
    this.setContent(form.getContent());
    this.setTags(form.getTags());

    // A null or empty asset list keeps the current attachments. A non-empty list replaces all of
    // them, so the form must carry every attachment to keep; if none pass validateAsset, the
    // inquiry ends with no attachments.
    if ( CollectionUtils.isNotEmpty(form.getAssets()) ) {
      this.inquiryAssets.clear();
      // 새로 추가하거나 기존 것을 수정할 때 모두 처리한다.
      for ( AttachAsset asset : form.getAssets() ) {
        if ( asset.validateAsset() ) {
          InquiryAsset inquiryAsset = new InquiryAsset();
          inquiryAsset.setInquiry(this);
          inquiryAsset.setAsset(asset);
          this.inquiryAssets.add(inquiryAsset);
        }
      }
    }
  }

  /**
   * Appends one message after deciding, from the inquiry owner and the current user, who may post.
   * A non-front user's message counts as a reply, and a front user's counts as a follow-up.
   */
  public void addMessage(InquiryMessageForm form) throws Exception {
    form.validate();

    InquiryMessage message = new InquiryMessage();
    message.setInquiry(this);
    message.setContent(form.getContent());

    User user = UserServiceHelper.getCurrentUserData();

    // Guest path: the inquiry has no owner and the requester is anonymous or a front user, so only
    // the password proves ownership. setReply is not called here, so the message keeps its default
    // flag.
    if (this.getUser() == null && (user == null || user.isFrontUser())) {
      if (!StringUtils.equals(this.getPassword(), form.getPassword())) {
        throw new InquiryException(InquiryErrorType.NOT_OWNED_INQUIRY);
      }
    } else {
      // Reached when the inquiry has an owner or the requester is not a front user. Anonymous
      // requesters are refused here, and front users must own the inquiry.
      if(user == null) {
        throw new InquiryException(InquiryErrorType.NOT_OWNED_INQUIRY);
      } else if (user.isFrontUser() && !StringUtils.equals(this.getUserId(), user.getId())) {
        throw new InquiryException(InquiryErrorType.NOT_OWNED_INQUIRY);
      } else {
        // For example, a staff account posting to any inquiry produces a reply, while the owner
        // posting produces a non-reply.
        message.setReply(!user.isFrontUser());
      }
    }

    // The message's reply flag drives the inquiry state. A reply stamps repliedAt and the
    // replier's id; anything else marks an open follow-up with askMoreAt. A reply does not clear
    // askMore.
    boolean reply = message.isReply();
    this.setReplied(reply);

    if(reply) {
      this.setRepliedAt(LocalDateTime.now());
      this.setRecentRepliedBy(user.getId());
    } else {
      this.setReplied(false);
      this.setAskMore(true);
      this.setAskMoreAt(LocalDateTime.now());
    }

    // The message is added only after every check passes, so a refused call leaves the inquiry
    // unchanged.
    this.messages.add(message);
  }

  /**
   * Returns false for non-front users, who view without changing lastViewedAt. Returns true once
   * an anonymous or front-user requester passes the ownership check.
   */
  public boolean updateView(String password) throws InquiryException {
    User user = UserServiceHelper.getCurrentUserData();
    if(user != null && !user.isFrontUser()) {
      return false; // 관리자가 봤을 때는 별도 변경을 하지 않는다.
    }

    // An anonymous requester compares as the empty string.
    String userId = user == null ? "" : user.getId();
    // A stored password takes precedence over the user id, so even the logged-in owner of a
    // password-protected inquiry must supply it here.
    if(StringUtils.isNotEmpty(this.getPassword())) {
      if(!StringUtils.equals(this.getPassword(), password)) {
        throw new InquiryException(InquiryErrorType.NOT_OWNED_INQUIRY);
      }
    } else {
      // 요청한 사람의 userId가 같으면 보여준다.
      if(!getUserId().equals(userId)) {
        throw new InquiryException(InquiryErrorType.NOT_OWNED_INQUIRY);
      }
    }

    this.lastViewedAt = LocalDateTime.now();

    return true;
  }
}
