/*
 * Manages boards and board managers through the two repositories that BoardDao exposes. It offers
 * paging searches built with SimpleSearchContext, lookups by id, alias or identifier, saves and
 * deletes, and an alias-duplicate check that proposes alternatives. findBoardByIdentifier and
 * getTopics build on other methods of this class rather than calling repositories directly. The
 * bean is created only when platform.config.provider.mongo is false, since the property defaults
 * to true.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.dao.BoardDao;
import io.lanrara.cms.board.data.BoardAliasResponse;
import io.lanrara.cms.board.data.BoardIdentifier;
import io.lanrara.cms.board.data.BoardManagerSearchForm;
import io.lanrara.cms.board.data.BoardSearchForm;
import io.lanrara.cms.board.domain.Board;
import io.lanrara.cms.board.domain.BoardAuth;
import io.lanrara.cms.board.domain.BoardManager;
import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.util.LocalDateTimeUtil;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@ConditionalOnExpression(value = "!${platform.config.provider.mongo:true}")
@Service(value = "rcmJpaBoardService")
public class JpaBoardService {

    private final BoardDao boardDao;

    public JpaBoardService(BoardDao boardDao) {
        this.boardDao = boardDao;
    }

    public Page<Board> searchBoards(BoardSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Board.class, searchForm);
        simpleSearchContext.addSearchPredicates(QueryConditionType.EQUAL, "articleType");
        return boardDao.getRepository().findAll(simpleSearchContext);
    }

    @Transactional
    public Board saveBoard(Board board) {
        return boardDao.getRepository().save(board);
    }

    public Optional<Board> findBoardById(Long boardId) {
        return boardDao.getRepository().findById(boardId);
    }

    /**
     * Reports whether the alias is taken. If it is, five alternatives are offered, each built as
     * alias + '-' + a 12-digit yyMMddHHmmss timestamp of now + a digit 0 to 4, e.g.
     * news-<timestamp>0 through news-<timestamp>4. The suggestions are not looked up against
     * existing boards. An unused alias returns duplicated false with no suggestions.
     */
    public BoardAliasResponse checkDuplicateAndRecommendAliases(@Nullable String alias) {
        BoardAliasResponse response = new BoardAliasResponse(alias, false);
        Optional<Board> board = boardDao.getRepository().findBoardByAlias(alias);
        if (board.isPresent()) {
            response.setDuplicated(true);
            String postfix = LocalDateTimeUtil.format(LocalDateTime.now(), "yyMMddHHmmss");
            for (int count = 0; count < 5; count++) {
                response.addRecommendedAlias(alias + '-' + postfix + count);
            }
        }
        return response;
    }

    @Transactional
    public void deleteBoard(Board board) {
        boardDao.getRepository().delete(board);
    }

    public Page<BoardManager> searchBoardManagers(BoardManagerSearchForm searchForm) {
        // Pairs the form's field names with paths on the manager entity, e.g. boardId with
        // board.id and loginName with user.loginName, so the search can filter on the board and
        // user attached to each manager.
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(BoardManager.class, searchForm,
                "boardId:board.id",
                "userId:user.id",
                "loginName:user.loginName",
                "emailAddress:user.emailAddress",
                "phoneNumber:user.phoneNumber",
                "name:user.name");
        return boardDao.getBoardManagerRepository().findAll(simpleSearchContext);
    }

    public Optional<BoardManager> findBoardManagerById(Long managerId) {
        return boardDao.getBoardManagerRepository().findById(managerId);
    }

    public Optional<BoardManager> findBoardManagerByBoardIdAndUserId(Long boardId, String userId) {
        return boardDao.getBoardManagerRepository().findBoardManagerByBoardIdAndUserId(boardId, userId);
    }

    public List<BoardManager> getBoardManagers(String boardAlias) {
        return boardDao.getBoardManagerRepository().getBoardManagers(boardAlias);
    }

    @Transactional
    public boolean deleteBoardManagers(Long... ids) {
        try {
            boardDao.getBoardManagerRepository().deleteAllById(Arrays.asList(ids));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
    }

    public List<FieldGroup> getBoardFieldGroups(Long id) {
        return boardDao.getRepository().getBoardFieldGroups(id);
    }

    /**
     * An id, when present, takes precedence: if no board has that id, null is returned without
     * trying the service id. Without an id, the first board found for the service id is returned,
     * or null when the service has none.
     */
    public Board findBoardByIdentifier(BoardIdentifier identifier) {
        if (identifier.getId() != null) {
            Optional<Board> optional = findBoardById(identifier.getId());
            if (optional.isPresent()) {
                return optional.get();
            }
        } else {
            // A single-row page returns the first board for the service.
            BoardSearchForm searchForm = new BoardSearchForm().withServiceId(identifier.getServiceId())
                    .withPage(0).withPageSize(1);
            Page<Board> page = searchBoards(searchForm);
            if (page.hasContent()) {
                return page.getContent().get(0);
            }
        }
        return null;
    }

    public Optional<Board> findBoardByAlias(String alias) {
        return boardDao.getRepository().findBoardByAlias(alias);
    }

    public List<BoardAuth> getBoardAuths(Long id) {
        return boardDao.getRepository().getBoardAuths(id);
    }

    public List<Board> getBoardsByServiceId(String serviceId) {
        return boardDao.getRepository().getBoardsByServiceId(serviceId);
    }

    public List<Board> getBoardsByServiceIdAndServiceAlias(final String serviceId, final String serviceAlias) {
        return boardDao.getRepository().getBoardsByServiceIdAndServiceAlias(serviceId, serviceAlias);
    }

    public List<Board> getBoardsByServiceIds(Long[] ids) {
        return boardDao.getRepository().getBoardsByServiceEntityIds(ids);
    }

    /**
     * Collects the union of topics across the boards found for the ids. Duplicates collapse in the
     * set, and a null board list or null or empty topic arrays are skipped. When nothing matches,
     * the result is an empty set rather than null. Order is not kept, since a HashSet is used.
     */
    public Set<String> getTopics(Long[] ids) {
        Set<String> topics = new HashSet<>();

        List<Board> boards = getBoardsByServiceIds(ids);
        for (Board board : CollectionUtils.emptyIfNull(boards)) {
            if (ArrayUtils.isNotEmpty(board.getTopics())) {
                for (String topic : board.getTopics()) {
                    topics.add(topic);
                }
            }
        }

        return topics;
    }

}
