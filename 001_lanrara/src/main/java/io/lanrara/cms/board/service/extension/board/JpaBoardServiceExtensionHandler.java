/*
 * Carries out board administration for the extension framework. Each override takes a request and
 * a result holder, does its work through JpaBoardService, fills the holder and returns HANDLED.
 * When a board or manager lookup finds nothing, the method throws BoardServiceException with a
 * matching error type. Entities become DTOs through the build overloads, and board auths are
 * loaded only when a single board is fetched. Search methods write into the list wrapper the
 * caller has already put in the holder. Board deletion also pages through the board's articles via
 * ArticleManageService, and the export reuses searchBoards page by page to fill an Excel sheet
 * that is then uploaded.
 */
package io.lanrara.cms.board.service.extension.board;

import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleDeleteRequest;
import io.lanrara.cms.board.data.ArticleSearchForm;
import io.lanrara.cms.board.data.BoardAliasResponse;
import io.lanrara.cms.board.data.BoardConfigDTO;
import io.lanrara.cms.board.data.BoardCreateRequest;
import io.lanrara.cms.board.data.BoardDTO;
import io.lanrara.cms.board.data.BoardFieldUpdateRequest;
import io.lanrara.cms.board.data.BoardIdentifier;
import io.lanrara.cms.board.data.BoardListDTO;
import io.lanrara.cms.board.data.BoardManagerDTO;
import io.lanrara.cms.board.data.BoardManagerRequest;
import io.lanrara.cms.board.data.BoardManagerSearchForm;
import io.lanrara.cms.board.data.BoardSearchForm;
import io.lanrara.cms.board.data.BoardSimpleDTO;
import io.lanrara.cms.board.data.BoardStatusRequest;
import io.lanrara.cms.board.data.BoardTopicUpdateRequest;
import io.lanrara.cms.board.data.BoardUpdateRequest;
import io.lanrara.cms.board.domain.Board;
import io.lanrara.cms.board.domain.BoardAuth;
import io.lanrara.cms.board.domain.BoardManager;
import io.lanrara.cms.board.service.ArticleManageService;
import io.lanrara.cms.board.service.JpaBoardService;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.field.data.FieldGroupDTO;
import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.cms.field.service.FieldServiceHelper;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.asset.AssetUploadHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.dhatim.fastexcel.BorderStyle;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;
import org.joda.time.LocalDateTime;
import org.springframework.data.domain.Page;

/**
 * Registers this handler with the extension manager named "rcmBoardServiceExtensionManager" at
 * priority 100; the caller reaches these methods through that manager.
 */
@RegisterExtensionHandler(manager = "rcmBoardServiceExtensionManager", priority = 100)
public class JpaBoardServiceExtensionHandler implements BoardServiceExtensionHandler {
    /**
     * Board persistence and queries: finding, saving and deleting boards, managers, field groups,
     * auths and topics.
     */
    protected final JpaBoardService service;
    /**
     * Used only by deleteBoards, to search and delete the articles that belong to a board before
     * the board itself goes.
     */
    protected final ArticleManageService articleManageService;

    public JpaBoardServiceExtensionHandler(
            JpaBoardService service,
            ArticleManageService articleManageService
    ) {

        this.service = service;
        this.articleManageService = articleManageService;
    }

    /**
     * Fills the wrapper already held in erh, so the caller must put a non-null wrapper there
     * first. Each hit is built with the one-argument build, so no auth query runs per board.
     */
    @Override
    public ExtensionResultStatusType searchBoards(BoardSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<BoardDTO, BoardSearchForm>> erh) {
        ResponseListWrapper<BoardDTO, BoardSearchForm> listWrapper = erh.getResult();
        listWrapper.setSearchForm(searchForm);
        // Picks the full-text path or the JPA Page path. Both add the items and set total count
        // and total pages, so callers see the same wrapper shape either way.
        if (DataProviderConfig.useHibernateSearch()) {
            // The context searches Board entities with this form; "articleType" is handed over as
            // the extra field-name argument the context takes.
            HibernateSearchContext<Board, BoardSearchForm> context = new HibernateSearchContext<>(
                    Board.class,
                    searchForm,
                    new String[]{"articleType"}
            );
            HibernateSearchResult<Board> searchResult = context.getResult();
            searchResult.getResult().hits().forEach(board -> listWrapper.addListItem(this.build(board)));
            listWrapper.setTotalCount(searchResult.getTotalCount());
            listWrapper.setTotalPage(searchResult.getTotalPage());
        } else {
            Page<Board> boards = this.service.searchBoards(searchForm);
            boards.stream().forEach(board -> {
                BoardDTO dto = this.build(board);
                listWrapper.addListItem(dto);
            });
            listWrapper.setTotalPage(boards.getTotalPages());
            listWrapper.setTotalCount(boards.getTotalElements());
        }
        erh.setResult(listWrapper);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Rejects a duplicate alias before anything is created, so nothing is saved in that case.
     */
    @Override
    public ExtensionResultStatusType createBoard(BoardCreateRequest request, ExtensionResultHolder<BoardDTO> erh) throws BoardServiceException {
        BoardAliasResponse response = this.service.checkDuplicateAndRecommendAliases(request.getAlias());
        if (response.isDuplicated()) throw new BoardServiceException(BoardServiceErrorType.DUPLICATED_BOARD_ALIAS);
        Board board = Board.create(request);
        // The instance returned by saveBoard is the one built into the result, not the unsaved
        // object from Board.create.
        board = this.service.saveBoard(board);
        erh.setResult(this.build(board));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Unlike search results, a single board fetched by id is built with its auths, which costs one
     * getBoardAuths query.
     */
    @Override
    public ExtensionResultStatusType findBoard(Long boardId, ExtensionResultHolder<BoardDTO> erh) throws BoardServiceException {
        Optional<Board> optional = this.service.findBoardById(boardId);
        if (!optional.isPresent()) throw new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND);
        erh.setResult(this.build(optional.get(), true));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Loads the board, applies the request through board.update and returns the updated state with
     * auths.
     */
    @Override
    public ExtensionResultStatusType updateBoard(BoardUpdateRequest request, ExtensionResultHolder<BoardDTO> erh) throws BoardServiceException {
        Optional<Board> optional = this.service.findBoardById(request.getId());
        if (!optional.isPresent()) throw new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND);
        Board board = optional.get();
        board.update(request);
        erh.setResult(this.build(board, true));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * A null or empty id array fails at once with REQUIRED_BOARD_ID. Ids are handled in order, so
     * when a later id is missing and throws BOARD_NOT_FOUND, the boards before it have already
     * gone through deletion.
     */
    @Override
    public ExtensionResultStatusType deleteBoards(MultipleIdForm form, ExtensionResultHolder<Boolean> erh) throws BoardServiceException {
        if (ArrayUtils.isEmpty(form.getIds())) throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_ID);

        for (Long id : form.getIds()) {
            Optional<Board> optional = this.service.findBoardById(id);
            if (!optional.isPresent()) throw new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND);
            Board board = optional.get();
            // Paging restarts at zero for each board.
            int page = 0;
            // delete the board's articles page by page, then the board itself
            while (true) {
                // Articles are matched by the board id in string form; for example, board 7
                // searches with service entity id "7".
                ArticleSearchForm searchForm = new ArticleSearchForm()
                        .withServiceEntityId(String.valueOf(id))
                        .withPage(page);
                ResponseListData<ArticleDTO, ArticleSearchForm> listData = this.articleManageService.searchArticles(searchForm);
                // An error from the article search stops the whole delete and carries the article
                // service's error.
                if (listData.isError()) throw new BoardServiceException(listData.getError());
                // The loop ends only when a search returns no articles, and only then is the board
                // itself deleted.
                if (CollectionUtils.isEmpty(listData.getData())) {
                    this.service.deleteBoard(board);
                    break;
                }
                ArticleDeleteRequest deleteRequest = new ArticleDeleteRequest();
                // One delete request covers every article on the current page.
                listData.getData().stream().map(ArticleDTO::getIdentifier).forEach(deleteRequest::addIdentifier);

                // Deleted articles leave the search, so the same page is read again; a page that
                // could not be deleted is stepped over.
                if (this.articleManageService.deleteArticles(deleteRequest).isError()) page++;
            }
        }
        erh.setResult(true);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Pure delegation; the service's answer, duplicated or not with its alias suggestions, goes
     * straight into the holder.
     */
    @Override
    public ExtensionResultStatusType checkDuplicateAndRecommendAliases(String alias, ExtensionResultHolder<BoardAliasResponse> erh) {
        BoardAliasResponse response = this.service.checkDuplicateAndRecommendAliases(alias);
        erh.setResult(response);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Same wrapper contract as searchBoards, with only the JPA Page path.
     */
    @Override
    public ExtensionResultStatusType searchBoardManagers(BoardManagerSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<BoardManagerDTO, BoardManagerSearchForm>> erh) {
        ResponseListWrapper<BoardManagerDTO, BoardManagerSearchForm> listWrapper = erh.getResult();
        listWrapper.setSearchForm(searchForm);
        Page<BoardManager> managers = this.service.searchBoardManagers(searchForm);
        managers.stream().forEach(manager -> listWrapper.addListItem(this.build(manager)));
        listWrapper.setTotalCount(managers.getTotalElements());
        listWrapper.setTotalPage(managers.getTotalPages());
        erh.setResult(listWrapper);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The null check on boardId comes before the lookup, so a missing id reports REQUIRED_BOARD_ID
     * rather than BOARD_NOT_FOUND.
     */
    @Override
    public ExtensionResultStatusType setBoardManager(BoardManagerRequest request, ExtensionResultHolder<Boolean> erh) throws BoardServiceException {
        if (request.getBoardId() == null) throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_ID);
        Optional<Board> optional = this.service.findBoardById(request.getBoardId());
        if (!optional.isPresent()) throw new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND);

        Board board = optional.get();
        // The remove flag decides the mode: every listed user is removed, or every listed user is
        // added with the single manager type taken from the request.
        if (request.isRemove()) {
            Arrays.stream(request.getUserIds()).forEach(board::removeBoardAdmin);
        } else {
            for (String userId : request.getUserIds()) {
                board.addBoardAdmin(userId, request.getBoardManagerType());
            }
        }
        // One save covers all the additions or removals made on the board above.
        this.service.saveBoard(board);

        erh.setResult(true);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The ids go straight to the service with no check here, and the service's boolean becomes the
     * result.
     */
    @Override
    public ExtensionResultStatusType deleteBoardManagers(MultipleIdForm form, ExtensionResultHolder<Boolean> erh) {
        boolean result = this.service.deleteBoardManagers(form.getIds());
        erh.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Looks up one manager by id and builds it without touching its board.
     */
    @Override
    public ExtensionResultStatusType viewBoardManger(Long managerId, ExtensionResultHolder<BoardManagerDTO> erh) throws BoardServiceException {
        Optional<BoardManager> optional = this.service.findBoardManagerById(managerId);
        if (!optional.isPresent()) throw new BoardServiceException(BoardServiceErrorType.BOARD_MANAGER_NOT_FOUND);
        erh.setResult(this.build(optional.get()));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The board id comes from the form's service entity id, parsed by NumberUtil.getLong. When no
     * board matches, BOARD_NOT_FOUND is thrown before any field groups are read.
     */
    @Override
    public ExtensionResultStatusType getBoardFieldGroups(DefaultSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<FieldGroupDTO, DefaultSearchForm>> erh) throws BoardServiceException {
        ResponseListWrapper<FieldGroupDTO, DefaultSearchForm> listWrapper = erh.getResult();
        listWrapper.setSearchForm(searchForm);
        Optional<Board> optional = this.service.findBoardById(NumberUtil.getLong(searchForm.getServiceEntityId()));
        if (!optional.isPresent()) throw new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND);
        Board board = optional.get();
        // All field groups come back as one page, so the total page is fixed at 1 and the total
        // count is the list size.
        List<FieldGroup> fieldGroups = this.service.getBoardFieldGroups(board.getId());
        for (FieldGroup fieldGroup : CollectionUtils.emptyIfNull(fieldGroups)) {
            listWrapper.addListItem(FieldServiceHelper.build(fieldGroup));
        }
        listWrapper.setTotalCount(fieldGroups.size());
        listWrapper.setTotalPage(1L);
        erh.setResult(listWrapper);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Adding and removing are both checked against the field groups the board had before the call,
     * not against the list as it changes. For example, with original {A,B}, adds {B,C} and
     * removals {A,D}: C is added, B is skipped as already present, A is removed, D is skipped as
     * absent, and the board ends with {B,C}.
     */
    @Override
    public ExtensionResultStatusType updateBoardFieldGroups(BoardFieldUpdateRequest request, ExtensionResultHolder<Boolean> erh) throws BoardServiceException {
        Optional<Board> optional = this.service.findBoardById(request.getId());
        if (!optional.isPresent()) throw new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND);
        Board board = optional.get();
        // This snapshot is what stops duplicate additions and ignores removals of groups the board
        // never had. It relies on FieldGroup equality for contains.
        List<FieldGroup> origin = this.service.getBoardFieldGroups(board.getId());

        if (CollectionUtils.isNotEmpty(request.getFieldGroupIds())) {
            List<FieldGroup> fieldGroups = FieldServiceHelper.getFieldGroups(request.getFieldGroupIds());
            for (FieldGroup fieldGroup : CollectionUtils.emptyIfNull(fieldGroups)) {
                // A group listed for both adding and removal that was not there before gets added
                // and stays, because the removal check uses this snapshot.
                if (!origin.contains(fieldGroup)) board.addFieldGroup(fieldGroup);
            }
        }
        if (CollectionUtils.isNotEmpty(request.getRemovalFieldGroupIds())) {
            List<FieldGroup> fieldGroups = FieldServiceHelper.getFieldGroups(request.getRemovalFieldGroupIds());
            for (FieldGroup fg : CollectionUtils.emptyIfNull(fieldGroups)) {
                if (origin.contains(fg)) board.removeFieldGroup(fg);
            }
        }
        // Saved once after both passes, even when neither list had entries.
        this.service.saveBoard(board);
        erh.setResult(true);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Sets only the active flag from the request and saves the board.
     */
    @Override
    public ExtensionResultStatusType updateBoardActiveStatus(BoardStatusRequest request, ExtensionResultHolder<Boolean> erh) throws BoardServiceException {
        Optional<Board> optional = this.service.findBoardById(request.getId());
        if (!optional.isPresent()) throw new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND);
        Board board = optional.get();
        board.setActive(request.isActive());
        this.service.saveBoard(board);
        erh.setResult(true);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Same as findBoard but keyed by alias, and also built with auths.
     */
    @Override
    public ExtensionResultStatusType findBoardByAlias(String alias, ExtensionResultHolder<BoardDTO> erh) throws BoardServiceException {
        Optional<Board> optional = this.service.findBoardByAlias(alias);
        if (optional.isEmpty()) throw new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND);
        erh.setResult(this.build(optional.get(), true));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * An empty or null serviceAlias means filtering by serviceId alone; otherwise both must match.
     */
    @Override
    public ExtensionResultStatusType getBoardList(String serviceId, String serviceAlias, ExtensionResultHolder<BoardListDTO> erh) {
        List<Board> boards;
        if (StringUtils.isEmpty(serviceAlias)) {
            boards = this.service.getBoardsByServiceId(serviceId);
        } else {
            boards = this.service.getBoardsByServiceIdAndServiceAlias(serviceId, serviceAlias);
        }
        BoardListDTO dto = new BoardListDTO();
        // Only id, alias and name are copied per board, which keeps this listing light compared
        // with the full BoardDTO.
        for (Board board : CollectionUtils.emptyIfNull(boards)) {
            dto.addBoards(new BoardSimpleDTO()
                    .withId(board.getId())
                    .withAlias(board.getAlias())
                    .withName(board.getName())
            );
        }
        erh.setResult(dto);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Null topics leave the array untouched for ADD and REMOVE, but REPLACE with null topics
     * clears it to an empty array. Any other update type changes nothing but still saves.
     */
    @Override
    public ExtensionResultStatusType updateBoardTopics(BoardTopicUpdateRequest request, ExtensionResultHolder<Boolean> erh) throws BoardServiceException {
        Optional<Board> optional = this.service.findBoardById(request.getId());
        if (!optional.isPresent()) throw new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND);
        Board board = optional.get();
        if (request.getUpdateType().equals(BoardTopicUpdateRequest.BoardTopicUpdateType.ADD)) {
            if (request.getTopics() != null) {
                // addAll appends without removing duplicates, so adding an existing topic lists it
                // twice.
                board.setTopics(ArrayUtils.addAll(board.getTopics(), request.getTopics().toArray(new String[0])));
            }
        } else if (request.getUpdateType().equals(BoardTopicUpdateRequest.BoardTopicUpdateType.REMOVE)) {
            if (request.getTopics() != null) {
                // removeElements takes out one occurrence per given element; for example, [a,b,a]
                // with [a] becomes [b,a].
                board.setTopics(ArrayUtils.removeElements(board.getTopics(), request.getTopics().toArray(new String[0])));
            }
        } else if (request.getUpdateType().equals(BoardTopicUpdateRequest.BoardTopicUpdateType.REPLACE)) {
            board.setTopics(request.getTopics() != null ? request.getTopics().toArray(new String[0]) : new String[0]);
        }
        this.service.saveBoard(board);
        erh.setResult(true);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Selected item ids, when present, narrow the export to those boards; otherwise the form's own
     * search decides the rows. Any failure, including a search error, reaches the caller as
     * BOARD_DATA_EXPORT_EXCEPTION with the cause attached.
     */
    @Override
    public ExtensionResultStatusType createBoardExportDataAndGetAssetUrl(DataExportRequest request, ExtensionResultHolder<String> erh) throws BoardServiceException {
        // The search form inside the request is expected to be a BoardSearchForm; the cast fails
        // otherwise.
        BoardSearchForm searchForm = (BoardSearchForm) request.getSearchForm();
        if (CollectionUtils.isNotEmpty(request.getSelectedItemIds())) {
            List<Long> ids = new ArrayList<>();
            for (Object id : request.getSelectedItemIds()) {
                // Each selected id is parsed through BoardIdentifier and only its numeric id is
                // kept for the search.
                BoardIdentifier identifier = BoardIdentifier.toBoardIdentifier(String.valueOf(id));
                ids.add(identifier.getId());
            }
            searchForm.withIds(ids.toArray(new Long[0]));
        }
        LinkedHashMap<String, String> properties = request.getProperties();
        try {
            // The chosen property names come from the request's written properties among these
            // seven keys, and the headers are taken in that order.
            List<String> propertyNames = request.getWrittenProperties("id", "name", "description", "priority", "createdAt", "createdBy", "hidden");
            List<String> names = request.getHeaders(propertyNames);
            String fileName = "export-board-" + LocalDateTime.now();
            try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                Workbook wb = new Workbook(os, fileName, "1.0");
                Worksheet ws = wb.newWorksheet(LocalDate.now().toString());
                // Styles the header row once: row 0, columns 0 up to the last property column.
                ws.range(0, 0, 0, propertyNames.size() - 1)
                        .style()
                        .horizontalAlignment("center")
                        .bold()
                        .borderColor("000000")
                        .borderStyle(BorderStyle.THICK)
                        .shadeRows("555555", 1)
                        .fontColor("FFFFFF")
                        .set();

                // Header cells go in row 0, one column per header in list order, each 10 wide.
                int i = 0;
                for (String name : names) {
                    int number = i++;
                    ws.value(0, number, name);
                    ws.width(number, 10.0);
                    ws.rowHeight(0, 24);
                }
                int page = 0;
                int rowNumber = 1;
                while (true) {
                    // The page is set before the increment, so the first search reads page 0 and
                    // each pass moves one page on until a page comes back empty.
                    searchForm.setPage(page++);
                    // A fresh wrapper and holder per page are needed because searchBoards adds to
                    // whatever wrapper it is given, so reusing one would repeat earlier pages'
                    // items.
                    ResponseListWrapper<BoardDTO, BoardSearchForm> response = new ResponseListWrapper<>(searchForm);
                    ExtensionResultHolder<ResponseListWrapper<BoardDTO, BoardSearchForm>> resultHolder = new ExtensionResultHolder<>();
                    resultHolder.setResult(response);
                    this.searchBoards(searchForm, resultHolder);
                    response = resultHolder.getResult();
                    // A search error becomes a BoardServiceException, which the outer catch then
                    // wraps as an export error.
                    if (response.isError()) throw new BoardServiceException(response.getError());
                    if (CollectionUtils.isEmpty(response.getList())) break;

                    // Data cells follow a fixed order: id first, then name, description, priority,
                    // createdAt, createdBy and hidden, each only if its key is present. Headers
                    // follow the same order.
                    for (BoardDTO dto : response.getList()) {
                        // The column counter restarts for each row, and the id is written with no
                        // key check, so it always fills column 0.
                        int number = 0;
                        // 번호
                        ws.value(rowNumber, number++, dto.getId());
                        if (properties.containsKey("name")) ws.value(rowNumber, number++, dto.getName());
                        if (properties.containsKey("description")) ws.value(rowNumber, number++, dto.getDescription());
                        if (properties.containsKey("priority")) ws.value(rowNumber, number++, dto.getPriority());
                        if (properties.containsKey("createdAt"))
                            ws.value(rowNumber, number++, LocalDateTimeUtil.format(dto.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
                        if (properties.containsKey("createdBy"))
                            ws.value(rowNumber, number++, StringUtils.isNotBlank(dto.getCreatedBy()) ? UserServiceHelper.getUserData(dto.getCreatedBy()).getName() : "");
                        if (properties.containsKey("hidden")) ws.value(rowNumber, number++, dto.isHidden());

                        // Data rows start at 1 below the header and keep counting across pages.
                        rowNumber++;
                    }
                }
                // finish must come before the bytes are read, or the buffer would not hold a
                // complete workbook.
                wb.finish();
                InputStream is = new ByteArrayInputStream(os.toByteArray());
                // The temp file only exists to hand a file to the uploader; the finally block
                // deletes it even when the upload fails.
                Path path = Files.createTempFile(fileName, ".xlsx");
                try {
                    FileUtils.copyInputStreamToFile(is, path.toFile());
                    // The result is the value uploadAsset returns for the uploaded file.
                    String uploadFileName = AssetUploadHelper.uploadAsset(path.toFile());
                    erh.setResult(uploadFileName);
                } finally {
                    Files.deleteIfExists(path);
                }
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            // All exceptions become a BoardServiceException so callers handle a single error type.
            throw new BoardServiceException(BoardServiceErrorType.BOARD_DATA_EXPORT_EXCEPTION, e);
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The service entity id holds comma-separated board ids; StringUtils.split drops empty tokens,
     * so "3,,5" gives boards 3 and 5. A token that is not a number throws NumberFormatException.
     */
    @Override
    public ExtensionResultStatusType getBoardTopics(DefaultSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<String, DefaultSearchForm>> erh) {
        ResponseListWrapper<String, DefaultSearchForm> listWrapper = erh.getResult();
        listWrapper.setSearchForm(searchForm);
        String[] serviceEntityIds = StringUtils.split(searchForm.getServiceEntityId(), ",");
        List<Long> longs = new ArrayList<>();
        for (String serviceEntityId : serviceEntityIds) {
            longs.add(Long.parseLong(serviceEntityId));
        }
        Long[] boardIds =
                Arrays.stream(serviceEntityIds)
                        .mapToLong(Long::parseLong)
                        .boxed()
                        .toArray(Long[]::new);

        // Topics come back as a set, so each distinct value is added once, and the result is one
        // page whose count is the set size.
        Set<String> topics = this.service.getTopics(boardIds);
        topics.stream().forEach(topic -> listWrapper.addListItem(topic));
        listWrapper.setTotalPage(1L);
        listWrapper.setTotalCount(topics.size());
        erh.setResult(listWrapper);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The one-argument form used for lists: managers are included, auths are not.
     */
    protected BoardDTO build(Board board) {
        return this.build(board, false);
    }

    /**
     * A null board gives null rather than an exception. Managers are always included; auths add
     * one query per board and are loaded only when includeAuths is true.
     */
    protected BoardDTO build(Board board, boolean includeAuths) {
        if (board == null) return null;
        BoardDTO result = new BoardDTO()
                .withId(board.getId())
                .withAlias(board.getAlias())
                .withServiceId(board.getServiceId())
                .withServiceEntityId(board.getServiceEntityId())
                .withServiceAlias(board.getServiceAlias())
                .withArticleType(board.getArticleType())
                .withExternalId(board.getExternalId())
                .withTopics(board.getTopics())
                .withName(board.getName())
                .withDescription(board.getDescription())
                .withLongDescription(board.getLongDescription())
                .withTags(board.getTags())
                .withAsset(board.getAsset())
                .withPriority(board.getPriority())
                .withActive(board.isActive())
                .withHidden(board.isHidden())
                .withAudit(board.getAudit())
                .withConfig(new BoardConfigDTO()
                        .withUseFeedback(board.useFeedback())
                        .withUseAnonymous(board.useAnonymous())
                        .withUseApproval(board.useApproval())
                        .withUseTemporaryDelete(board.useTemporaryDelete())
                );
        // Boards with no managers still get an empty list, not null.
        List<BoardManagerDTO> managers = new ArrayList<>();
        for (BoardManager manager : CollectionUtils.emptyIfNull(board.getBoardManagers())) {
            managers.add(this.build(manager));
        }
        result.withBoardManagers(managers);
        if (includeAuths) {
            List<BoardAuth> auths = this.service.getBoardAuths(board.getId());
            for (BoardAuth auth : CollectionUtils.emptyIfNull(auths)) {
                result.addAuth(auth.getArticleManageType(), auth.getBoardAuthType(), auth.getTags());
            }
        }
        return result;
    }

    /**
     * A null manager gives null; otherwise id, type, user and audit are copied.
     */
    protected BoardManagerDTO build(BoardManager boardManager) {
        if (boardManager == null) return null;
        return new BoardManagerDTO()
                .withId(boardManager.getId())
                .withBoardManagerType(boardManager.getBoardManagerType())
                .withUser(boardManager.getUser())
                .withAudit(boardManager.getAudit());
    }
}
