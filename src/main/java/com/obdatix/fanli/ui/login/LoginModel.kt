/*
 * Keeps the login screen's result: login and register both hand the credentials and one shared
 * LiveData to the repository, which posts the outcome there for observers of loginResult.
 */
package com.obdatix.fanli.ui.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltarix.test.login.LoginRepository
import com.obdatix.fanli.bean.LoginBean
import com.obdatix.fanli.bean.RepositoryBean

class LoginModel : ViewModel() {
    private val repository = LoginRepository()
    private val loginLiveData = MutableLiveData<RepositoryBean<LoginBean>>()
    /**
     * This is the same object as loginLiveData, so one observer receives the results of both login
     * and register.
     */
    val loginResult: MutableLiveData<RepositoryBean<LoginBean>> = loginLiveData
    var loggedIn = false

    fun login(mobile: String, password: String) {
        repository.login(mobile, password, loginLiveData)
    }

    fun register(mobile: String, password: String) {
        repository.register(mobile, password, loginLiveData)
    }
}
