/*
 * Carries out feedback operations by calling the proxy of FeedbackServiceExtensionManager. The
 * proxy fills an ExtensionResultHolder and returns a status, and this class wraps the holder's
 * result in ResponseData. Two local caches sit in front of reads: "feedback-data" holds summaries,
 * and "feedback-best" holds pages of top-ranked targets. Recording a vote evicts the matching
 * summary entry. Both caches are fetched or created on first use. Every public method catches any
 * Exception and returns it inside the response instead of throwing it.
 */
package io.lanrara.cms.feedback.service;

import io.lanrara.cms.feedback.data.BestFeedbackCache;
import io.lanrara.cms.feedback.data.FeedbackIdentifier;
import io.lanrara.cms.feedback.data.FeedbackRequest;
import io.lanrara.cms.feedback.data.FeedbackRequestResult;
import io.lanrara.cms.feedback.data.FeedbackSummaryDTO;
import io.lanrara.cms.feedback.service.exception.FeedbackErrorType;
import io.lanrara.cms.feedback.service.exception.FeedbackException;
import io.lanrara.cms.feedback.service.extension.FeedbackServiceExtensionHandler;
import io.lanrara.cms.feedback.service.extension.FeedbackServiceExtensionManager;
import io.lanrara.cms.feedback.service.extension.process.FeedbackProcessExtensionHandler;
import io.lanrara.cms.feedback.service.extension.process.FeedbackProcessExtensionManager;
import io.lanrara.common.cache.LocalCacheHelper;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.jpa.domain.template.CommonServiceIdentifier;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;

import java.util.ArrayList;
import java.util.List;

import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmFeedbackManagementService")
public class FeedbackManagementServiceImpl implements FeedbackManagementService
{
	protected final FeedbackServiceExtensionManager extensionManager;
	protected final FeedbackProcessExtensionManager processExtensionManager;
	protected final LocalCacheManager localCacheManager;
	/**
	 * Both cache fields stay null until their getter first runs, so other code should read them
	 * through getCache and getBestFeedbackCache.
	 */
	protected Cache<String, FeedbackSummaryDTO> cache;
  protected Cache<String, BestFeedbackCache> bestFeedbackCache;
	
	public FeedbackManagementServiceImpl(
		FeedbackServiceExtensionManager extensionManager,
		FeedbackProcessExtensionManager processExtensionManager,
		LocalCacheManager localCacheManager
	)
	{
		this.extensionManager = extensionManager;
		this.processExtensionManager = processExtensionManager;
		this.localCacheManager = localCacheManager;
	}
	
	protected Cache<String, FeedbackSummaryDTO> getCache()
	{
		// Looks up an existing "feedback-data" cache by name before creating one, so instances
		// that share the LocalCacheManager reuse the same cache.
		if(this.cache == null)
		{
			Cache<String, FeedbackSummaryDTO> cache = localCacheManager.getCache("feedback-data");
			if(cache == null)
			{
				cache = localCacheManager.createCache("feedback-data", 86400, 1000, String.class, FeedbackSummaryDTO.class);
			}
			this.cache = cache;
		}
		return this.cache;
	}

  protected Cache<String, BestFeedbackCache> getBestFeedbackCache()
  {
    if(bestFeedbackCache == null) {
      bestFeedbackCache = LocalCacheHelper.getCache(String.class, BestFeedbackCache.class,"feedback-best", 300, 1000);
    }
    return bestFeedbackCache;
  }

	@Override
	@Transactional
	public ResponseData<FeedbackRequestResult> requestFeedback(final FeedbackRequest request)
	{
		try
		{
			ExtensionResultHolder<FeedbackRequestResult> resultHolder = new ExtensionResultHolder<>();
			// The extension records the vote and puts the result DTO in resultHolder. The returned
			// status only tells whether any extension took the request.
			ExtensionResultStatusType statusType = extensionManager.getProxy().requestFeedback(request, resultHolder);
			FeedbackRequestResult dto = resultHolder.getResult();
			// NOT_HANDLED means no extension processed the request. It becomes an
			// INTERNAL_SERVER_ERROR in the error response.
			if(statusType.equals(ExtensionResultStatusType.NOT_HANDLED))
			{
				throw new FeedbackException(FeedbackErrorType.INTERNAL_SERVER_ERROR);
			}
			// Eviction must happen after the vote is stored, so the next findFeedbackSummary
			// reloads fresh counts. It only hits if request.getCacheKey equals the
			// FeedbackIdentifier key used when the summary was cached.
			getCache().remove(request.getCacheKey());
			// Post-processing extensions run last, with the stored result.
			processExtensionManager.getProxy().postRequestFeedback(request, dto);
			return ResponseHelper.result(dto);
		}
		catch(Exception e)
		{
			return ResponseHelper.result(null, new ErrorDTO(e));
		}
	}

	@Override
	public ResponseData<FeedbackSummaryDTO> findFeedbackSummary(final FeedbackIdentifier identifier)
	{
		ResponseData<FeedbackSummaryDTO> result;
		try
		{
			String cacheKey = identifier.getCacheKey();
			// On a hit, the extension is skipped entirely, so counts may lag until requestFeedback
			// evicts the key.
			if(getCache().containsKey(cacheKey))
			{
				return ResponseHelper.result(getCache().get(cacheKey));
			}
			
			ExtensionResultHolder<FeedbackSummaryDTO> resultHolder = new ExtensionResultHolder<>();
			// The status is not checked here. If no extension sets a result, dto is null, and
			// JCache put rejects null values, so the call ends in the error branch.
			extensionManager.getProxy().findFeedbackSummary(identifier, resultHolder);
			FeedbackSummaryDTO dto = resultHolder.getResult();
			getCache().put(cacheKey, dto);
			result = ResponseHelper.result(dto);
		}
		catch(Exception e)
		{
			result = ResponseHelper.result(null, new ErrorDTO(e));
		}
		return result;
	}
	
	@Override
	public ResponseData<Boolean> isFeedback(final FeedbackIdentifier identifier)
	{
		ResponseData<Boolean> result;
		try
		{
			ExtensionResultHolder<Boolean> resultHolder = new ExtensionResultHolder<>();
			// The status is ignored, and the holder's result is returned as is, even if it is
			// null.
			extensionManager.getProxy().isFeedback(identifier, resultHolder);
			result = ResponseHelper.result(resultHolder.getResult());
		}
		catch(Exception e)
		{
			result = ResponseHelper.result(null, new ErrorDTO(e));
		}
		return result;
	}

	@Override
	public ResponseData<CommonServiceIdentifier> findBestFeedbackEntity(ServiceIdentifier serviceIdentifier)
	{
    try
    {
      // Passes null page and size, so page 0 of size 10 is fetched and its first entry returned.
      // If the list is empty, for example when the extension reports NOT_HANDLED, get(0) throws
      // and an error response is returned.
      List<CommonServiceIdentifier> identifiers = getBestFeedbackServiceIdentifiers(serviceIdentifier, null, null);
      return ResponseHelper.result(identifiers.get(0));
    }
    catch(Exception e)
    {
      return ResponseHelper.result(e);
    }
	}

  @Override
  public ResponseData<List<CommonServiceIdentifier>> getBestFeedbackEntities(
    ServiceIdentifier serviceIdentifier, Boolean cacheable, Integer page, Integer pageSize)
  {
    try
    {
      // Page and size are part of the key, with 0 and 10 given to NumberUtil.getInteger as
      // defaults. Example: key "k" with null page and pageSize 20 becomes "k_0_20".
      String cacheKey = serviceIdentifier.getCacheKey() + "_" + NumberUtil.getInteger(page, 0) + "_" + NumberUtil.getInteger(pageSize, 10);
      // A null cacheable counts as true. false skips the read, but the fresh result is still
      // written back below.
      if(BooleanUtils.toBooleanDefaultIfNull(cacheable, true) && getBestFeedbackCache().containsKey(cacheKey))
      {
        BestFeedbackCache cache = getBestFeedbackCache().get(cacheKey);
        if (cache.isAvailableNow())
        {
          List<CommonServiceIdentifier> identifiers = cache.getIdentifiers();
          return ResponseHelper.result(identifiers);
        }
        else
        {
          // An entry that is no longer available is dropped, and the list is rebuilt and cached
          // again.
          getBestFeedbackCache().remove(cacheKey);
        }
      }
      List<CommonServiceIdentifier> identifiers = getBestFeedbackServiceIdentifiers(serviceIdentifier, page, pageSize);
      // Null or empty results are turned into FEEDBACK_SUMMARY_NOT_FOUND, so empty pages are never
      // cached.
      if(!CollectionUtils.isNotEmpty(identifiers))
      {
        throw new FeedbackException(FeedbackErrorType.FEEDBACK_SUMMARY_NOT_FOUND);
      }
      getBestFeedbackCache().put(cacheKey, new BestFeedbackCache().withIdentifiers(identifiers));
      return ResponseHelper.result(identifiers);
    }
    catch(Exception e)
    {
      return ResponseHelper.result(e);
    }
  }

  protected List<CommonServiceIdentifier> getBestFeedbackServiceIdentifiers(ServiceIdentifier serviceIdentifier, Integer page, Integer pageSize) throws Exception
  {
    List<CommonServiceIdentifier> identifiers = new ArrayList<>();
    page = NumberUtil.getInteger(page, 0);
    pageSize = NumberUtil.getInteger(pageSize, 10);
    ExtensionResultHolder<List<FeedbackSummaryDTO>> erh = new ExtensionResultHolder<>();
    // PageRequest.of rejects a negative page or a size below 1 with IllegalArgumentException.
    // Public callers catch that and turn it into an error response.
    Pageable pageable = PageRequest.of(page, pageSize);
    ExtensionResultStatusType status = extensionManager.getProxy().findBestFeedbackEntity(serviceIdentifier, pageable, erh);
    // On NOT_HANDLED, an empty list is returned without an error. Callers decide how to treat it.
    if(!status.equals(ExtensionResultStatusType.NOT_HANDLED))
    {
      List<FeedbackSummaryDTO> list = erh.getResult();
      if (CollectionUtils.isEmpty(list))
      {
        throw new FeedbackException(FeedbackErrorType.FEEDBACK_SUMMARY_NOT_FOUND);
      }

      for (FeedbackSummaryDTO dto : list)
      {
        // The DTO's parent entity id becomes serviceEntityId, and the DTO's own entity id,
        // converted with Long.valueOf, becomes id.
        CommonServiceIdentifier ser = new CommonServiceIdentifier()
          .withServiceId(dto.getServiceId())
          .withServiceEntityId(dto.getParentServiceEntityId())
          .withId(Long.valueOf(dto.getServiceEntityId()));
        identifiers.add(ser);
      }
    }
    return identifiers;
  }
}
