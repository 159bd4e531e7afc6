package app.tasks

class TaskParam
