package com.galravex.lib.authentication

/**
 *  Description : 第三方模块接口（模块按类名加载，未集成时为空）.
 */
interface TripartiteModuleInterface
