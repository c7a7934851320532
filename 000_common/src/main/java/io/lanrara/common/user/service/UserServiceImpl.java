/*
 * Keeps users in a repository and applies user change events. A PROFILE_CHANGED event updates the
 * stored user's nickname and profile image, and then the same event goes to each UserMappedService
 * bean in their ordered sequence.
 */
package io.lanrara.common.user.service;

import io.lanrara.common.event.EventAction;
import io.lanrara.common.user.dao.UserRepository;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.domain.event.UserEvent;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserServiceImpl implements UserService {

    private final UserRepository repository;
    /**
     * This is resolved on each sync, so there may be no mapped services at all; then an event only
     * updates the stored user.
     */
    private final ObjectProvider<UserMappedService> mappedServices;

    public UserServiceImpl(UserRepository repository, ObjectProvider<UserMappedService> mappedServices) {
        this.repository = repository;
        this.mappedServices = mappedServices;
    }

    @Override
    @Transactional
    public User save(User user) {
        return repository.save(user);
    }

    @Override
    public User findUserByUserId(String userId) {
        return userId == null ? null : repository.findById(userId).orElse(null);
    }

    /**
     * A profile change gives the user its new nickname and profile image.
     */
    @Override
    @Transactional
    public void syncUserData(UserEvent userEvent) {
        if (EventAction.PROFILE_CHANGED.equals(userEvent.getAction())) {
            User user = findUserByUserId(userEvent.getId());
            // An event whose id is null or unknown skips the update but is still passed on below.
            if (user != null) {
                user.setNickname(userEvent.getNickname());
                user.setProfileImage(userEvent.getProfile());
                repository.save(user);
            }
        }
        // This runs for every action, not only PROFILE_CHANGED, so mapped services see each event.
        mappedServices.orderedStream().forEach(service -> service.syncUserData(userEvent));
    }
}
