package io.lanrara.common.user.service;

import io.lanrara.common.user.dao.UserRepository;
import io.lanrara.common.user.domain.User;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserServiceImpl implements UserService {

    private final UserRepository repository;

    public UserServiceImpl(UserRepository repository) {
        this.repository = repository;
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
}
